/*
 * Opens the remove confirmation dialog by setting its shared flag to true.
 */
package com.dortador.video.ui.screens

import androidx.compose.runtime.MutableState

class ShowRemoveDialogAction(
    private val showRemoveDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showRemoveDialog.value = true
    }
}
