/*
 * Covers the vertical video pager. It checks opening a video from home, swiping to the next one,
 * and like and collect being both stored locally and reported through /api/interaction requests.
 * It also checks that a play history is saved on leaving and offered back on home.
 * VideoDetailViewModel is also driven directly for paging, skipping finished videos, and the rule
 * that marks a video finished. interactions turns the recorded requests for one action type back
 * into video ids.
 */
package com.dortador.video.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.dortador.video.TestApi
import com.dortador.video.TestApi.awaitUntil
import com.dortador.video.data.local.PreferenceManager
import com.dortador.video.closeGuide
import com.dortador.video.launchApp
import com.dortador.video.ui.viewmodel.VideoDetailViewModel
import com.dortador.video.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoDetailTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before fun setUp() = TestApi.start()
    @After fun tearDown() = TestApi.stop()

    private fun interactions(action: String) =
        TestApi.requests.filter { it.startsWith("/api/interaction") && "action_type=$action" in it }
            .map { it.substringAfter("video_id=").substringBefore("&").toInt() }

    @Test
    fun detailPlaysTheCategoryOnRecordsLikeAndCollectAndLeavesAHistory() {
        launchApp()
        rule.waitForText("搜索热榜")
        // 视频1 appears in more than one home section, so the first match is clicked.
        rule.onAllNodesWithText("视频1")[0].performClick()
        rule.waitForText("上下滑动切换视频")
        rule.closeGuide()
        rule.waitForText("视频1")

        // The pager is the node with a vertical scroll range. Swiping up moves from video 1 to 3,
        // the next id of category 1.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performTouchInput { swipeUp() }
        rule.waitForText("视频3黑洞")
        rule.onNodeWithContentDescription("喜欢").performClick()
        rule.onNodeWithContentDescription("收藏").performClick()
        // The icon descriptions switch to 已收藏 and 已喜欢 once each state is set.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("已收藏").fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("已喜欢").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf(3), runBlocking { PreferenceManager.getLikedVideos() }.map { it.id })
        assertEquals(listOf(3), runBlocking { PreferenceManager.getCollectedVideos() }.map { it.id })
        rule.waitUntil(10_000) {
            // Watch may be reported more than once per video, so only its distinct ids are
            // compared.
            interactions("like") == listOf(3) && interactions("collect") == listOf(3) && interactions("watch").distinct() == listOf(1, 3)
        }

        // The player learns the clip's length from the file; leaving before that saves nothing.
        rule.waitUntil(10_000) { TestApi.requests.any { it.startsWith("/3.mp4") } }
        // Thirty rounds of idle plus 100 ms give the player about three seconds to read the clip
        // before leaving.
        repeat(30) { rule.waitForIdle(); Thread.sleep(100) }
        rule.onNodeWithContentDescription("返回").performClick()
        // The save lands as Home comes back; Home reads it whenever it shows again.
        rule.waitUntil(10_000) {
            rule.waitForIdle()
            runBlocking { PreferenceManager.getLastPlayHistory() }?.videoId == 3
        }
        // Switching tabs away and back makes home show again and read the saved history.
        rule.onNode(hasText("分类") and isSelectable()).performClick()
        rule.onNode(hasText("首页") and isSelectable()).performClick()
        rule.waitForText("继续观看：视频3黑洞")
        rule.onNodeWithText("继续观看：视频3黑洞").performClick()
        // Resuming restores the liked state, and the swipe guide is not shown on this visit.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("已喜欢").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("上下滑动切换视频").assertDoesNotExist()
    }

    @Test
    fun morePagesKeepTheFirstPagesCategoryAndSkipFinishedVideos() {
        // Video 9 is marked finished before loading.
        runBlocking { PreferenceManager.addFinishedVideo(9) }
        val viewModel = VideoDetailViewModel()
        viewModel.loadVideo(1, 1)
        awaitUntil { viewModel.uiState.value.videoList.isNotEmpty() }
        // Opening video 1 of category 1 loads the odd ids 1, 3, 5.
        assertEquals(listOf(1, 3, 5), viewModel.uiState.value.videoList.map { it.id })

        // Reaching position 2, the last loaded one, asks for more.
        viewModel.onPageChanged(2)
        awaitUntil { viewModel.uiState.value.videoList.size > 3 }
        // The next videos stay in category 1 (odd ids). Video 9 is dropped as finished, so 7 and
        // 11 are added.
        assertEquals(listOf(1, 3, 5, 7, 11), viewModel.uiState.value.videoList.map { it.id })

        // Opened from 我的, with no category: more pages come from any category, as the first did.
        val anyCategory = VideoDetailViewModel()
        // Category 0 means no category.
        anyCategory.loadVideo(1, 0)
        awaitUntil { anyCategory.uiState.value.videoList.isNotEmpty() }
        anyCategory.onPageChanged(3)
        awaitUntil { anyCategory.uiState.value.videoList.size > 6 }
        // The ids run 1 to 12 from every category, still without the finished 9.
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12), anyCategory.uiState.value.videoList.map { it.id })
    }

    @Test
    fun aVideoIsFinishedOnlyNearTheEndOfALongerClip() {
        val viewModel = VideoDetailViewModel()
        viewModel.loadVideo(1, 1)
        awaitUntil { viewModel.uiState.value.videoList.isNotEmpty() }
        // Video 1 stops at 8 of 10, video 3 at 16 of 20, and video 5 at 17 of 20. Only the last
        // counts as finished.
        viewModel.savePlayProgress(1, 8, 10)
        viewModel.savePlayProgress(3, 16, 20)
        viewModel.savePlayProgress(5, 17, 20)
        // Saves run asynchronously, so the test waits until the last one, video 5, is stored.
        awaitUntil { runBlocking { PreferenceManager.getLastPlayHistory() }?.videoId == 5 }
        assertEquals(listOf(5), runBlocking { PreferenceManager.getFinishedVideos() })
        // The view model's own finished set is updated along with storage.
        assertTrue(5 in viewModel.uiState.value.finishedVideos)
    }
}
