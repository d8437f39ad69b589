/*
 * Snapshot of the category screen's loading flag, categories and error.
 */
package com.dortador.video.ui.screens

import com.dortador.video.data.model.Category

data class CategoryUiState(
    val isLoading: Boolean = false,
    val categories: List<Category> = emptyList(),
    val error: String? = null
)
