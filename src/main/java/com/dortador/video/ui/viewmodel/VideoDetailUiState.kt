/*
 * Detail screen state whose defaults describe an empty, unloaded screen with no error.
 */
package com.dortador.video.ui.viewmodel

import com.dortador.video.data.model.Video

/**
 * currentIndex defaults to 0 even while videoList is empty.
 */
data class VideoDetailUiState(
    val isLoading: Boolean = false,
    val videoList: List<Video> = emptyList(),
    val currentIndex: Int = 0,
    val showGuide: Boolean = false,
    val collectedVideos: Set<Int> = emptySet(),
    val likedVideos: Set<Int> = emptySet(),
    val finishedVideos: Set<Int> = emptySet(),
    val error: String? = null
)
