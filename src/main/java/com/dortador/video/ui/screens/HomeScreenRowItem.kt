/*
 * Renders one row of a list whose items are videos grouped into rows: invoke draws the row at the
 * given index as equal-width cards with 16.dp side padding. Each card's collected and liked flags
 * are read from uiState at composition time. A card click passes its video to onNavigateToDetail.
 */
package com.dortador.video.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortador.video.data.model.Video
import com.dortador.video.ui.viewmodel.HomeUiState

internal class HomeScreenRowItem(
    private val items: List<List<Video>>,
    private val uiState: State<HomeUiState>,
    private val onNavigateToDetail: (Video) -> Unit
) {
    @Composable
    internal operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an out-of-range index throws here.
        val row = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each card has weight 1f, so n cards split the width equally after the 12.dp gaps.
            // Because uiState.value is read inside the composable, the row recomposes when the
            // state changes.
            row.forEach { video ->
                VideoCard(
                    video = video,
                    isCollected = video.id in uiState.value.collectedVideos,
                    isLiked = video.id in uiState.value.likedVideos,
                    modifier = Modifier.weight(1f),
                    onClick = { onNavigateToDetail(video) }
                )
            }
            // 只有一个视频时用占位补齐另一半宽度
            if (row.size == 1) {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
