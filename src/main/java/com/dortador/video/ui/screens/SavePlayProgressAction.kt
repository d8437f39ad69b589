/*
 * Adapts a (position, duration) callback into a call to the detail view model's progress saver,
 * keyed by the bound video's id.
 */
package com.dortador.video.ui.screens

import com.dortador.video.data.model.Video
import com.dortador.video.ui.viewmodel.VideoDetailViewModel

// VideoDetailScreen – 播放进度保存
internal class SavePlayProgressAction(
    private val viewModel: VideoDetailViewModel,
    private val video: Video
) : (Long, Long) -> Unit {
    override fun invoke(position: Long, duration: Long) {
        viewModel.savePlayProgress(video.id, position, duration)
    }
}
