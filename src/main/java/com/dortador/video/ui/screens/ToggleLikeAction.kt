/*
 * Adapts a no-argument callback into toggling the liked state of one video through the detail view
 * model.
 */
package com.dortador.video.ui.screens

import com.dortador.video.data.model.Video
import com.dortador.video.ui.viewmodel.VideoDetailViewModel

// VideoDetailScreen – 点赞动作
internal class ToggleLikeAction(
    private val viewModel: VideoDetailViewModel,
    private val video: Video
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleLike(video.id)
    }
}
