/*
 * Covers the category list and search screens, both through the UI and by calling
 * CategoryListViewModel and SearchViewModel directly. TestApi.requests records each request path
 * with its query, and requested counts them by prefix. This lets a test prove how often a page was
 * fetched, not only what was shown. The view model tests poll uiState with awaitUntil because
 * loads finish asynchronously. Failures are injected per path through TestApi.failing and cleared
 * before each retry.
 */
package com.dortador.video.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.dortador.video.TestApi
import com.dortador.video.TestApi.awaitUntil
import com.dortador.video.data.local.PreferenceManager
import com.dortador.video.data.model.PlayHistory
import com.dortador.video.closeGuide
import com.dortador.video.launchApp
import com.dortador.video.scrollTo
import com.dortador.video.ui.screens.CategoryListViewModel
import com.dortador.video.ui.screens.SearchViewModel
import com.dortador.video.waitForNoText
import com.dortador.video.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategorySearchTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before fun setUp() = TestApi.start()
    @After fun tearDown() = TestApi.stop()

    /**
     * Counts recorded requests whose path and query begin with prefix, for example one exact page
     * of one category.
     */
    private fun requested(prefix: String) = TestApi.requests.count { it.startsWith(prefix) }

    private fun search(keyword: String, shows: String) {
        // The search field is the only node taking text input, and its whole content is replaced
        // by keyword.
        rule.onNode(hasSetTextAction()).performTextReplacement(keyword)
        rule.onNodeWithText("搜索").performClick()
        rule.waitForText(shows)
    }

    private fun openCategory(name: String) {
        rule.waitForText("搜索热榜")
        rule.onNode(hasText("分类") and isSelectable()).performClick()
        rule.waitForText(name)
        rule.onNodeWithText(name).performClick()
    }

    @Test
    fun categoryListShowsOnlyItsVideosPagesOnSwitchesAndContinues() {
        // A saved play history for video 5 of 天文 makes that category's list offer 继续观看.
        runBlocking { PreferenceManager.savePlayHistory(PlayHistory(5, 30, 60, 1, "天文", "视频5", null, 0)) }
        launchApp()
        openCategory("生物")
        rule.waitForText("视频2")
        rule.onNodeWithText("视频1").assertDoesNotExist()
        rule.scrollTo("视频20")
        // 生物 holds even ids, four per page: page 1 is 2 to 8, page 2 is 10 to 16, and page 3 is 18
        // to 24. Reaching 视频20 therefore needs page 3, asked for exactly once.
        assertEquals(1, requested("/api/category/videos?cate_id=2&page=3"))

        // The category chips inside the list screen switch categories in place. Afterwards only
        // the odd ids of 天文 are shown.
        rule.onNode(hasText("天文") and isSelectable()).performClick()
        rule.waitForText("视频1")
        rule.onNodeWithText("视频2").assertDoesNotExist()
        rule.scrollTo("视频19")
        // The text is merged into its clickable parent's semantics, so the unmerged tree is
        // searched.
        rule.onNodeWithText("继续观看", useUnmergedTree = true).performClick()
        rule.waitForText("上下滑动切换视频")
        rule.waitForText("视频5")
        // Coming back keeps the list as it was, scrolled to its end.
        rule.closeGuide()
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitForText("视频19")
        // 天文's first page was fetched once in all, so returning from the detail did not reload the
        // list.
        assertEquals(1, requested("/api/category/videos?cate_id=1&page=1"))
    }

    @Test
    fun categoryListRetriesAfterAnErrorAndGoesBack() {
        // Every category page request fails with this message until the map is cleared.
        TestApi.failing["/api/category/videos"] = "分类维护中"
        launchApp()
        openCategory("天文")
        rule.waitForText("分类维护中")
        TestApi.failing.clear()
        rule.onNodeWithText("重试").performClick()
        rule.waitForText("视频1")
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitForNoText("视频1")
        // Back from the list returns to the category tab.
        rule.onNodeWithText("生物").assertExists()
    }

    @Test
    fun searchShowsMatchingTitlesPagesOnAndItsOtherStates() {
        launchApp()
        rule.waitForText("搜索视频")
        rule.onNodeWithText("搜索视频").performClick()
        rule.waitForText("输入关键词搜索视频")
        // Only titles containing the keyword are returned, such as 视频3黑洞.
        search("黑洞", shows = "视频3黑洞")
        rule.onNodeWithText("视频1").assertDoesNotExist()
        // 视频18黑洞 lies past the first page, so reaching it needs a further search page.
        rule.scrollTo("视频18黑洞")
        rule.onNodeWithText("视频18黑洞").performClick()
        rule.closeGuide()
        rule.onNodeWithContentDescription("返回").performClick()
        // After returning from the detail, the search screen with its text field must come back.
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        search("火星", shows = "没有找到相关视频")
        TestApi.failing["/api/search"] = "搜索维护中"
        search("海", shows = "搜索维护中")
        rule.onNodeWithContentDescription("清空").performClick()
        rule.waitForText("输入关键词搜索视频")
        // The empty state offers a jump to the category tab.
        rule.onNodeWithText("按分类浏览").performClick()
        rule.waitForText("生物")
    }

    @Test
    fun searchIgnoresABlankKeywordAndAnEmptyPageStopsPaging() {
        val viewModel = SearchViewModel()
        viewModel.updateKeyword("   ")
        // A keyword of spaces sends no request; the last check confirms no encoded leading space
        // was ever sent.
        viewModel.search()
        viewModel.updateKeyword("黑洞")
        viewModel.search()
        // Page 1 gives 4 results and page 2 adds 2, reaching 6.
        awaitUntil { viewModel.uiState.value.searchResults.size == 4 }
        viewModel.loadMore()
        awaitUntil { viewModel.uiState.value.searchResults.size == 6 }
        viewModel.loadMore()
        // Page 3 returns nothing, which turns off hasMoreData.
        awaitUntil { !viewModel.uiState.value.hasMoreData }
        viewModel.loadMore()
        // The fourth loadMore comes after paging stopped. Three requests in all proves it sent
        // nothing.
        awaitUntil { !viewModel.uiState.value.isLoadingMore }
        assertEquals(3, requested("/api/search"))
        assertFalse(TestApi.requests.any { it.startsWith("/api/search?keyword=%20") })
    }

    @Test
    fun aFailedCategoryPageIsAskedAgain() {
        val viewModel = CategoryListViewModel()
        viewModel.loadVideos(1)
        // Page 1 of 天文 holds ids 1, 3, 5, 7.
        awaitUntil { viewModel.uiState.value.videos.size == 4 }
        TestApi.failing["/api/category/videos"] = "分类维护中"
        viewModel.loadMore()
        awaitUntil { requested("/api/category/videos?cate_id=1&page=2") == 1 }
        TestApi.failing.clear()
        // The predicate keeps calling loadMore until page 2 arrives. Only two page-2 requests
        // means the failed page was asked again, not skipped, and calls made while it loaded sent
        // nothing.
        awaitUntil { viewModel.uiState.value.videos.size == 8 || run { viewModel.loadMore(); false } }
        assertEquals(listOf(1, 3, 5, 7, 9, 11, 13, 15), viewModel.uiState.value.videos.map { it.id })
        assertEquals(2, requested("/api/category/videos?cate_id=1&page=2"))
    }

    @Test
    fun aNewListDropsTheOldErrorAndPageAndMorePagesWaitForPageOne() {
        val viewModel = CategoryListViewModel()
        TestApi.failing["/api/category/videos"] = "分类维护中"
        viewModel.loadVideos(1)
        awaitUntil { viewModel.uiState.value.error != null }
        TestApi.failing.clear()
        // Reloading must clear the earlier error.
        viewModel.loadVideos(1)
        // This loadMore comes while page 1 is still loading, and only page 1's four ids may
        // appear.
        viewModel.loadMore()
        awaitUntil { !viewModel.uiState.value.isLoading }
        assertNull(viewModel.uiState.value.error)
        assertEquals(listOf(1, 3, 5, 7), viewModel.uiState.value.videos.map { it.id })

        // 生物 opens while 天文's second page is still on its way.
        viewModel.loadMore()
        // Switching to 生物 while 天文's page 2 is in flight must not let that late page be added to
        // 生物's list.
        viewModel.loadVideos(2)
        awaitUntil { !viewModel.uiState.value.isLoading }
        viewModel.loadMore()
        awaitUntil { viewModel.uiState.value.videos.size >= 8 }
        // 2 to 16 step 2 is eight even ids, pages 1 and 2 of 生物 alone. The two 天文 page-1 requests
        // are the failed load and its reload.
        assertEquals((2..16 step 2).toList(), viewModel.uiState.value.videos.map { it.id })
        assertEquals(2, requested("/api/category/videos?cate_id=1&page=1"))
    }
}
