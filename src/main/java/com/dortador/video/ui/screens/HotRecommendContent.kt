/*
 * Draws the hot-recommendation section in a lazy list item: a title whose more action opens the
 * first category's list, then the hot videos with their collected and liked ids from home state.
 */
package com.dortador.video.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dortador.video.R
import com.dortador.video.ui.viewmodel.HomeUiState

/**
 * 热门推荐内容
 */
internal class HotRecommendContent(
    private val uiState: State<HomeUiState>,
    private val onNavigateToCategoryList: (Int) -> Unit,
    private val onNavigateToDetail: (Int, Int) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SectionTitle(
            iconRes = R.drawable.index_title_1,
            title = "热门推荐",
            onMoreClick = {
                if (uiState.value.categories.isNotEmpty()) {
                    // The emptiness check means that, with no categories, the click does nothing.
                    onNavigateToCategoryList(uiState.value.categories[0].id)
                }
            }
        )

        // A clicked video passes its id, then its category id, to the detail callback.
        HotRecommendList(
            videos = uiState.value.hotRecommendList,
            collectedVideoIds = uiState.value.collectedVideos,
            likedVideoIds = uiState.value.likedVideos,
            onVideoClick = { video ->
                onNavigateToDetail(video.id, video.cate_id)
            }
        )
    }
}
