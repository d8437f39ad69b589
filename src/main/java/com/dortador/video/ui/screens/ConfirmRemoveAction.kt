/*
 * Runs the supplied remove callback first, then hides the remove dialog by resetting its flag.
 */
package com.dortador.video.ui.screens

import androidx.compose.runtime.MutableState

class ConfirmRemoveAction(
    private val onRemove: () -> Unit,
    private val showRemoveDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onRemove()
        showRemoveDialog.value = false
    }
}
