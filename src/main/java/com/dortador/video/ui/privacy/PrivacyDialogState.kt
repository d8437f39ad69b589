package com.dortador.video.ui.privacy

/**
 * 隐私政策弹窗状态
 */
data class PrivacyDialogState(
    val showDialog: Boolean = false,
    val error: String? = null
)
