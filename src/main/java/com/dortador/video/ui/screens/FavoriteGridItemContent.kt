/*
 * Renders one favorite grid cell: it looks up the item by index, shows it as a card and wires the
 * card's two callbacks. Opening calls the detail navigation with the item id and a fixed 0.
 * Removing reads the current tab when the tap happens, not when the cell is composed.
 */
package com.dortador.video.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dortador.video.data.local.FavoriteVideoInfo

class FavoriteGridItemContent(
    private val items: List<FavoriteVideoInfo>,
    private val onNavigateToDetail: (Int, Int) -> Unit,
    private val viewModel: FavoriteViewModel,
    private val uiState: State<FavoriteUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must fall within items; an out-of-range index throws.
        val item = items[index]
        FavoriteVideoCard(
            item,
            { onNavigateToDetail(item.id, 0) },
            {
                // Remove from whichever list the current tab shows
                if (uiState.value.currentTab == FavoriteTab.COLLECTED) {
                    viewModel.removeCollected(item.id)
                } else {
                    viewModel.removeLiked(item.id)
                }
            },
        )
    }
}
