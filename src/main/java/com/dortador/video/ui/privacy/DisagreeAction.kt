/*
 * Click handler that counts disagree presses and escalates from notifying the view model to an
 * exit confirmation.
 */
package com.dortador.video.ui.privacy

import androidx.compose.runtime.MutableState

/**
 * 处理不同意按钮点击事件的实现
 */
class DisagreeAction(
    private val viewModel: PrivacyDialogViewModel,
    private val disagreeCount: MutableState<Int>,
    private val showSecondDisagreeDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        disagreeCount.value++
        if (disagreeCount.value >= 2) {
            showSecondDisagreeDialog.value = true
        } else {
            viewModel.disagree()
        }
    }
}
