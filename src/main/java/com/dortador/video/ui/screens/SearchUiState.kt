package com.dortador.video.ui.screens

import com.dortador.video.data.model.Video

/**
 * 搜索UI状态
 */
data class SearchUiState(
    val keyword: String = "",
    val isLoading: Boolean = false,
    val searchResults: List<Video> = emptyList(),
    val hasSearched: Boolean = false,
    val currentPage: Int = 1,
    val isLoadingMore: Boolean = false,
    val hasMoreData: Boolean = true,
    val errorMessage: String? = null
)
