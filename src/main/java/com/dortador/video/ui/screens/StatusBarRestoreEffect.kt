/*
 * When disposed, sets the hosting activity's window to a fixed status bar colour and a white
 * navigation bar, with dark icons on both bars.
 */
package com.dortador.video.ui.screens

import android.app.Activity
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowCompat

internal class StatusBarRestoreEffect(
    private val view: View
) : DisposableEffectResult {
    override fun dispose() {
        // The view's context must be an Activity, or this cast throws.
        val window = (view.context as Activity).window
        window.statusBarColor = android.graphics.Color.parseColor("#E3FEFE")
        window.navigationBarColor = android.graphics.Color.WHITE
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
        WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = true
    }
}
