/*
 * Holds one video from construction and has no parameters, which matches the () -> Unit type that
 * clickable's onClick takes.
 */
package com.dortador.video.ui.screens

import com.dortador.video.data.model.Video

/**
 * 点击时以当前视频回调 onVideoClick。
 */
internal class HotRecommendClick(
    private val onVideoClick: (Video) -> Unit,
    private val video: Video
) : () -> Unit {
    override fun invoke() {
        onVideoClick(video)
    }
}
