/*
 * Covers the home screen: the sections the server sends, the paged video list, error and retry,
 * and opening a video. The last test calls HomeViewModel directly. Building the view model already
 * starts loading, since no load call is made before its first page is awaited. Paging is checked
 * for appending, for asking a failed page again, and for refresh replacing the list.
 */
package com.dortador.video.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dortador.video.TestApi
import com.dortador.video.TestApi.awaitUntil
import com.dortador.video.launchApp
import com.dortador.video.scrollTo
import com.dortador.video.ui.viewmodel.HomeViewModel
import com.dortador.video.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before fun setUp() = TestApi.start()
    @After fun tearDown() = TestApi.stop()

    @Test
    fun homeShowsTheServersSectionsPagesOnAndOpensAVideo() {
        launchApp()
        rule.waitForText("搜索热榜")
        // Banner, search hot list and video titles all come from the test server's home data.
        rule.onNodeWithText("横幅一").assertExists()
        rule.onNodeWithText("视频2").assertExists()
        rule.scrollTo("热门推荐")
        rule.onNodeWithText("视频12黑洞").assertExists()
        rule.scrollTo("视频4")
        // Scrolling to the list's end must trigger the request for page 2.
        rule.waitUntil(10_000) { TestApi.requests.any { it.startsWith("/api/videos?page=2") } }
        rule.scrollTo("视频8")
        rule.onNodeWithText("视频8").performClick()
        // Opening a video shows the detail's swipe guide over the chosen video.
        rule.waitForText("上下滑动切换视频")
        rule.waitForText("视频8")
    }

    @Test
    fun homeShowsTheErrorAndRetryLoadsOnceTheServerIsBack() {
        TestApi.down = true
        launchApp()
        // With the server down, home shows an error with retry. Pressing retry after the server
        // returns loads the sections.
        rule.waitForText("重试")
        TestApi.down = false
        rule.onNodeWithText("重试").performClick()
        rule.waitForText("搜索热榜")
    }

    @Test
    fun pagingAppendsAsksAFailedPageAgainAndRefreshReplacesTheList() {
        val viewModel = HomeViewModel()
        // Page 1 holds ids 1 to 4.
        awaitUntil { viewModel.uiState.value.videoList.size == 4 }
        TestApi.failing["/api/videos"] = "维护中"
        viewModel.loadMoreVideos()
        awaitUntil { TestApi.requests.any { it.startsWith("/api/videos?page=2") } }
        TestApi.failing.clear()
        // The predicate keeps calling loadMoreVideos until page 2 lands. Exactly two page-2
        // requests means the failure did not advance the page and calls made during a load sent
        // nothing.
        awaitUntil { viewModel.uiState.value.videoList.size == 8 || run { viewModel.loadMoreVideos(); false } }
        assertEquals((1..8).toList(), viewModel.uiState.value.videoList.map { it.id })
        assertEquals(2, TestApi.requests.count { it.startsWith("/api/videos?page=2") })

        viewModel.refresh()
        // The list is checked only after the second page-1 request, so the old list of eight
        // cannot pass for the refreshed one.
        awaitUntil { TestApi.requests.count { it.startsWith("/api/videos?page=1") } == 2 }
        awaitUntil { viewModel.uiState.value.videoList.isNotEmpty() }
        // Refresh replaces the list with page 1 instead of appending to it.
        assertEquals((1..4).toList(), viewModel.uiState.value.videoList.map { it.id })
    }
}
