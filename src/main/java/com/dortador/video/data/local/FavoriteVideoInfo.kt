package com.dortador.video.data.local

// 收藏关联的视频信息
data class FavoriteVideoInfo(
    val id: Int,
    val title: String,
    val coverUrl: String?
)
