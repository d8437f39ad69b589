package com.dortador.video.data.model

// 播放历史记录
data class PlayHistory(
    val videoId: Int,
    val currentTime: Long,      // 播放进度
    val totalTime: Long,         // 总时长
    val cateId: Int,
    val cateName: String,
    val title: String,
    val thumbnail: String?,
    val timestamp: Long          // 更新时间
)
