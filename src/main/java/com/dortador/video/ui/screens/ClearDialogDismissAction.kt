/*
 * Dismisses the clear dialog without clearing anything, by setting its shared flag false.
 */
package com.dortador.video.ui.screens

import androidx.compose.runtime.MutableState

class ClearDialogDismissAction(
    private val showClearDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showClearDialog.value = false
    }
}
