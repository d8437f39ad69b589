package com.dortador.video.ui.privacy

/**
 * 隐私政策页面状态
 */
data class PrivacyPolicyState(
    val isLoading: Boolean = false,
    val privacyContent: String = "",
    val error: String? = null
)
