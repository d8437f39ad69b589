/*
 * Closes the remove dialog by setting its shared flag false, removing nothing.
 */
package com.dortador.video.ui.screens

import androidx.compose.runtime.MutableState

class HideRemoveDialogAction(
    private val showRemoveDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showRemoveDialog.value = false
    }
}
