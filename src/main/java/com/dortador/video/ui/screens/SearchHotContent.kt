/*
 * Draws the search-hot section in a lazy list item: a title whose more action opens the first
 * category's list, then the search-hot videos from home state.
 */
package com.dortador.video.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dortador.video.R
import com.dortador.video.ui.viewmodel.HomeUiState

/**
 * 搜索热榜内容
 */
internal class SearchHotContent(
    private val uiState: State<HomeUiState>,
    private val onNavigateToCategoryList: (Int) -> Unit,
    private val onNavigateToDetail: (Int, Int) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SectionTitle(
            iconRes = R.drawable.index_hot_title,
            title = "搜索热榜",
            onMoreClick = {
                if (uiState.value.categories.isNotEmpty()) {
                    // With no categories, the click does nothing.
                    onNavigateToCategoryList(uiState.value.categories[0].id)
                }
            }
        )

        // A clicked video passes its id, then its category id, to the detail callback.
        SearchHotList(
            videos = uiState.value.searchHotList,
            onVideoClick = { video ->
                onNavigateToDetail(video.id, video.cate_id)
            }
        )
    }
}
