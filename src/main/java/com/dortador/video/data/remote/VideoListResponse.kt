package com.dortador.video.data.remote

import com.dortador.video.data.model.Video

/**
 * 视频列表响应
 */
data class VideoListResponse(
    val list_data: List<Video>
)
