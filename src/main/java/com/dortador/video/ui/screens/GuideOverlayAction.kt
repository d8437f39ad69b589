/*
 * Provides a shared no-argument callback whose invoke does nothing.
 */
package com.dortador.video.ui.screens

// GuideOverlay – 默认空回调
internal object GuideOverlayAction : () -> Unit {
    override fun invoke() { }
}
