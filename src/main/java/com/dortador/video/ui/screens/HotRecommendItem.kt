/*
 * Builds a 140.dp-wide tile that fills its parent's height. invoke looks up the video by index and
 * layers three parts in a clipped Box: a cropped cover image, a top-end badge row and a bottom
 * title bar. Taps go through HotRecommendClick. The collected and liked sets are fixed when the
 * instance is constructed, so the badges show the sets given to this instance rather than reading
 * state on their own.
 */
package com.dortador.video.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dortador.video.data.model.Video

/**
 * Draws one cover tile per video, badged when its id is in the collected or liked set.
 */
internal class HotRecommendItem(
    private val items: List<Video>,
    private val onVideoClick: (Video) -> Unit,
    private val collectedVideos: Set<Int>,
    private val likedVideos: Set<Int>
) {
    @Composable
    internal operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, otherwise the lookup throws.
        val video = items[index]
        // Because clip comes before clickable, the click indication is drawn inside the 8.dp
        // rounded corners.
        Box(
            modifier = Modifier
                .width(140.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = HotRecommendClick(onVideoClick, video))
        ) {
            // cover_url is preferred, and thumbnail is used when cover_url is null. Crop fills the
            // tile, so a cover with a different aspect ratio loses its edges.
            AsyncImage(
                model = video.cover_url ?: video.thumbnail,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // If both flags are set, the star comes before the heart with a 4.dp gap. If neither
            // is set, the Row stays empty.
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                if (video.id in collectedVideos) {
                    Icon(Icons.Default.Star, null, modifier = Modifier.size(16.dp), tint = Color(0xFFFFD700))
                }
                if (video.id in likedVideos) {
                    Icon(Icons.Default.Favorite, null, modifier = Modifier.size(16.dp), tint = Color(0xFFFF6B6B))
                }
            }
            // Drawn last, so the title sits on top of the image. The gradient fades from
            // transparent to 70% black behind the white text, and titles are cut to two lines with
            // an ellipsis.
            Text(
                text = video.title,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))
                        )
                    )
                    .padding(8.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
