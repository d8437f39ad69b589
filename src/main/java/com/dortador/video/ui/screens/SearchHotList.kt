package com.dortador.video.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dortador.video.data.model.Video

/**
 * 搜索热榜：按名次排列的标题，前三名标红。
 */
@Composable
fun SearchHotList(
    videos: List<Video>,
    onVideoClick: (Video) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        videos.forEachIndexed { index, video ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = HotRecommendClick(onVideoClick, video))
                    .padding(vertical = 8.dp)
            ) {
                Text(
                    text = "${index + 1}",
                    modifier = Modifier.width(28.dp),
                    color = if (index < 3) Color(0xFFE53935) else Color.Gray,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = video.title,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
