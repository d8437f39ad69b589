/*
 * Calls the view model's clearAll, then hides the clear dialog by setting its shared flag false.
 */
package com.dortador.video.ui.screens

import androidx.compose.runtime.MutableState

class ClearAllAction(
    private val viewModel: FavoriteViewModel,
    private val showClearDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearAll()
        showClearDialog.value = false
    }
}
