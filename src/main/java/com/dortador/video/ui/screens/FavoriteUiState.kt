/*
 * Keeps both video lists beside the selected tab; defaults give an empty, not-loading COLLECTED
 * view.
 */
package com.dortador.video.ui.screens

import com.dortador.video.data.local.FavoriteVideoInfo

data class FavoriteUiState(
    val currentTab: FavoriteTab = FavoriteTab.COLLECTED,
    val collectedVideos: List<FavoriteVideoInfo> = emptyList(),
    val likedVideos: List<FavoriteVideoInfo> = emptyList(),
    val isLoading: Boolean = false,
)
