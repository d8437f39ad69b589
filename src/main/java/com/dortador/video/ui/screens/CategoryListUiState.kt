/*
 * Immutable snapshot of the category video list screen. Its view model sets showContinueButton
 * together with lastPlayHistory, true only when a last play record exists.
 */
package com.dortador.video.ui.screens

import com.dortador.video.data.model.Category
import com.dortador.video.data.model.PlayHistory
import com.dortador.video.data.model.Video

data class CategoryListUiState(
    val isLoading: Boolean = false,
    val videos: List<Video> = emptyList(),
    val categories: List<Category> = emptyList(),
    val currentCateId: Int = 0,
    val categoryName: String = "",
    val lastPlayHistory: PlayHistory? = null,
    val showContinueButton: Boolean = false,
    val error: String? = null
)
