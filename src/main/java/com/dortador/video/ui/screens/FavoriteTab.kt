/*
 * The favorites screen's two tabs; COLLECTED is the default in FavoriteUiState.
 */
package com.dortador.video.ui.screens

// ==================== 数据模型 ====================

enum class FavoriteTab {
    COLLECTED, LIKED
}
