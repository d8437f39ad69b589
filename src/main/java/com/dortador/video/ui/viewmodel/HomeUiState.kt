package com.dortador.video.ui.viewmodel

import com.dortador.video.data.model.Banner
import com.dortador.video.data.model.Category
import com.dortador.video.data.model.PlayHistory
import com.dortador.video.data.model.Video

/**
 * 首页状态。The sets hold the ids of collected and liked videos, for the badges.
 */
data class HomeUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val banners: List<Banner> = emptyList(),
    val searchHotList: List<Video> = emptyList(),
    val hotRecommendList: List<Video> = emptyList(),
    val categories: List<Category> = emptyList(),
    val videoList: List<Video> = emptyList(),
    val hasPlayHistory: Boolean = false,
    val playHistory: PlayHistory? = null,
    val collectedVideos: Set<Int> = emptySet(),
    val likedVideos: Set<Int> = emptySet()
)
