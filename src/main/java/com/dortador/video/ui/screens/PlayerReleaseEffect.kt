/*
 * When disposed, reports the player's last position and duration in whole seconds to the callback,
 * then releases the player.
 */
package com.dortador.video.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerReleaseEffect(
    private val exoPlayer: ExoPlayer,
    private val onProgressUpdate: (Long, Long) -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        val currentPosition = exoPlayer.currentPosition / 1000
        val duration = exoPlayer.duration / 1000
        // Milliseconds are truncated, so 95400 becomes 95; a zero or negative duration, such as a
        // clip under one second, is not reported.
        if (duration > 0) {
            onProgressUpdate(currentPosition, duration)
        }
        exoPlayer.release()
    }
}
