/*
 * A no-argument click callback bound to one video, passing its id then its category id to
 * navigation.
 */
package com.dortador.video.ui.screens

import com.dortador.video.data.model.Video

/**
 * 视频详情点击处理
 */
internal class VideoDetailClick(
    private val onNavigateToDetail: (Int, Int) -> Unit,
    private val video: Video
) : () -> Unit {
    override fun invoke() {
        onNavigateToDetail(video.id, video.cate_id)
    }
}
