/*
 * Click handler for agreeing: records acceptance through the view model.
 */
package com.dortador.video.ui.privacy

import androidx.compose.runtime.MutableState

/**
 * 处理同意按钮点击事件的实现
 */
class AgreeAction(
    private val viewModel: PrivacyDialogViewModel,
    private val disagreeCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        viewModel.agreePrivacyPolicy()
        // Zeroing the shared counter restores the first disagree label text.
        disagreeCount.value = 0
    }
}
