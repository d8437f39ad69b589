/*
 * Seeds the collected and liked lists through PreferenceManager, then checks that the 收藏 and 喜欢
 * tabs of 我的 show them. It also checks that a row opens the video and that delete and clear act
 * only on the tab in view. remove clicks the delete icon inside one title's row and answers its
 * confirmation. The closing assertions read storage back to prove the UI changes were saved.
 */
package com.dortador.video.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dortador.video.TestApi
import com.dortador.video.data.local.PreferenceManager
import com.dortador.video.data.model.Video
import com.dortador.video.closeGuide
import com.dortador.video.launchApp
import com.dortador.video.waitForNoText
import com.dortador.video.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before fun setUp() = TestApi.start()
    @After fun tearDown() = TestApi.stop()

    /**
     * The video has no cover and belongs to category 1, 天文.
     */
    private fun video(id: Int) = Video(id, "视频$id", null, null, 1, "天文", null)

    private fun tab(name: String) = rule.onNode(hasText(name) and isSelectable()).performClick()

    private fun remove(title: String, confirm: String) {
        // The ancestor match keeps the click on the delete icon of the row that holds this title.
        rule.onNode(hasContentDescription("删除") and hasAnyAncestor(hasText(title))).performClick()
        rule.onNodeWithText(confirm).performClick()
        // The confirmation dialog must close whether the choice was cancel or delete.
        rule.waitForNoText("确认删除")
    }

    @Test
    fun favoritesShowTheStoredListsAndRemoveAndClearOnlyTheCurrentTab() {
        runBlocking {
            PreferenceManager.addCollectedVideo(video(1))
            PreferenceManager.addCollectedVideo(video(2))
            PreferenceManager.addLikedVideo(video(2))
            PreferenceManager.addLikedVideo(video(4))
        }
        launchApp()
        rule.waitForText("搜索热榜")
        tab("我的")
        // 我的 opens on 收藏. Video 4 is only liked, so it must be absent here.
        rule.waitForText("视频1")
        rule.onNodeWithText("视频2").assertExists()
        rule.onNodeWithText("视频4").assertDoesNotExist()

        rule.onNodeWithText("视频1").performClick()
        rule.closeGuide()
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitForText("收藏")

        tab("喜欢")
        rule.waitForText("视频4")
        remove("视频2", confirm = "取消")
        rule.onNodeWithText("视频2").assertExists()
        // Video 2 is also collected. It is removed from 喜欢 only, which the later 收藏 tab still
        // shows.
        remove("视频2", confirm = "删除")
        rule.waitForNoText("视频2")
        rule.onNodeWithText("视频4").assertExists()

        tab("收藏")
        rule.waitForText("视频2")
        // The clear icon is found by its description, then the dialog button carrying the same
        // word confirms.
        rule.onNodeWithContentDescription("清空").performClick()
        rule.onNodeWithText("清空").performClick()
        rule.waitForText("暂无收藏")
        tab("喜欢")
        rule.waitForText("视频4")
        // Storage ends with liked [4] and nothing collected, matching what the screens showed.
        assertEquals(listOf(4), runBlocking { PreferenceManager.getLikedVideos() }.map { it.id })
        assertEquals(emptyList<Int>(), runBlocking { PreferenceManager.getCollectedVideos() }.map { it.id })
    }
}
