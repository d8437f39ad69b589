package com.dortador.video.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortador.video.data.model.Video

/**
 * 热门推荐：横向滚动的封面，带收藏和喜欢标记。
 */
@Composable
fun HotRecommendList(
    videos: List<Video>,
    collectedVideoIds: Set<Int>,
    likedVideoIds: Set<Int>,
    onVideoClick: (Video) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth().height(190.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        val item = HotRecommendItem(videos, onVideoClick, collectedVideoIds, likedVideoIds)
        items(
            count = videos.size,
            key = HotRecommendKeyWrapper({ it.id }, videos),
            contentType = HotRecommendContentTypeWrapper(HotRecommendDefaultKey, videos)
        ) { index ->
            item(this, index)
        }
    }
}
