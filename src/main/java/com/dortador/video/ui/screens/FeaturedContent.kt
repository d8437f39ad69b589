/*
 * Draws the featured-video section title in a lazy list item; its more action opens the first
 * category's list.
 */
package com.dortador.video.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dortador.video.R
import com.dortador.video.ui.viewmodel.HomeUiState

/**
 * 精彩视频内容
 */
internal class FeaturedContent(
    private val uiState: State<HomeUiState>,
    private val onNavigateToCategoryList: (Int) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SectionTitle(
            iconRes = R.drawable.index_title_2,
            title = "精彩视频",
            onMoreClick = {
                if (uiState.value.categories.isNotEmpty()) {
                    // State is read at click time, and an empty category list makes the click do
                    // nothing rather than fail on index 0.
                    onNavigateToCategoryList(uiState.value.categories[0].id)
                }
            }
        )
    }
}
