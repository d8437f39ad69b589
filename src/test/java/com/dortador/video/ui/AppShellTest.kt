/*
 * Drives the whole app through Compose on Robolectric. launchApp opens the activity, waitForText
 * and waitForNoText wait on the semantics tree, and TestApi serves every request. The empty
 * compose rule launches no activity of its own, so each test launches through launchApp and may
 * launch twice. The tests cover the privacy consent dialog (agree, disagree, exit, and the policy
 * link with a failing then working server) and the bottom tabs leading to settings.
 */
package com.dortador.video.ui

import android.app.Activity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dortador.video.TestApi
import com.dortador.video.data.local.PreferenceManager
import com.dortador.video.launchApp
import com.dortador.video.waitForNoText
import com.dortador.video.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before fun setUp() = TestApi.start()
    @After fun tearDown() = TestApi.stop()

    @Test
    fun firstStartAsksForConsentAndAgreeingKeepsTheDialogAway() {
        // Starts without a stored agreement so that the consent dialog appears.
        val first = launchApp(agreed = false)
        rule.waitForText("同意")
        rule.onNodeWithText("同意").performClick()
        rule.waitForNoText("用户协议与隐私政策")
        assertTrue(runBlocking { PreferenceManager.hasAgreedPrivacyPolicy() })
        first.close()

        // This second launch also passes agreed = false, so the dialog staying away proves the
        // agreement stored by the first launch is what gets read.
        launchApp(agreed = false)
        rule.waitForText("搜索热榜")
        rule.onNodeWithText("用户协议与隐私政策").assertDoesNotExist()
    }

    @Test
    fun disagreeingShowsWhyThenAsksToExitAndExitEndsTheApp() {
        lateinit var activity: Activity
        // The activity is captured here so its finishing state can be checked after the exit
        // button is pressed.
        launchApp(agreed = false).onActivity { activity = it }
        rule.waitForText("不同意")
        rule.onNodeWithText("不同意").performClick()
        rule.waitForText("您必须同意隐私政策才能使用本应用")
        rule.onNodeWithText("退出应用").performClick()
        rule.waitForText("确认退出")
        // Cancelling the exit confirmation must close only that dialog, and the app must stay
        // open.
        rule.onNodeWithText("取消").performClick()
        rule.waitForNoText("确认退出")
        rule.onNodeWithText("退出应用").performClick()
        rule.onNodeWithText("退出").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyLinkOpensThePolicyPageWithItsErrorThenTheServerText() {
        // With the server down, the policy page shows a retry button and covers the consent
        // dialog, so 同意 is not found.
        TestApi.down = true
        launchApp(agreed = false)
        rule.waitForText("不同意")
        rule.onNodeWithText("《隐私政策》").performClick()
        rule.waitForText("重试")
        rule.onNodeWithText("同意").assertDoesNotExist()

        TestApi.down = false
        rule.onNodeWithText("重试").performClick()
        // Back from the policy page returns to the consent dialog.
        rule.waitForText("测试隐私政策全文")
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitForText("同意")
    }

    @Test
    fun tabsSwitchAndSettingsOpensThePolicyPage() {
        launchApp()
        rule.waitForText("搜索热榜")
        // The tab is matched as a selectable node, so other text reading 分类 is not clicked.
        rule.onNode(hasText("分类") and isSelectable()).performClick()
        rule.waitForText("生物")
        rule.onNode(hasText("我的") and isSelectable()).performClick()
        rule.waitForText("暂无收藏")
        rule.onNodeWithContentDescription("设置").performClick()
        rule.onNodeWithText("隐私政策").performClick()
        rule.waitForText("测试隐私政策全文")
        // Back steps out one level at a time: policy page, then settings, then the 我的 tab.
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitForText("设置")
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitForText("暂无收藏")
    }
}
