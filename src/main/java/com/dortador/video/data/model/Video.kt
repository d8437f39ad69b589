package com.dortador.video.data.model

/**
 * 视频。Field names follow the server's JSON; cover_url falls back to thumbnail where it is null.
 */
data class Video(
    val id: Int,
    val title: String,
    val cover_url: String?,
    val thumbnail: String?,
    val cate_id: Int,
    val cate_name: String?,
    val url: String?
)
