package com.dortador.video.ui.screens

import android.app.Activity
import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.AsyncImage
import com.dortador.video.data.model.Video
import com.dortador.video.ui.viewmodel.VideoDetailViewModel

/**
 * 视频详情：上下滑动切换视频，当前页用 ExoPlayer 播放，右侧是喜欢和收藏按钮。
 */
@Composable
fun VideoDetailScreen(
    videoId: Int,
    cateId: Int,
    onBack: () -> Unit,
    onGoToCategory: () -> Unit,
    viewModel: VideoDetailViewModel = viewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // Playing stops as soon as the screen is left or paused, so the progress is saved before the
    // screen below (Home's continue watching) resumes.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()

    LaunchedEffect(videoId, cateId) {
        viewModel.loadVideo(videoId, cateId)
    }

    // Light bar icons over the black player while this screen shows; the app's colours come back
    // when it leaves.
    val view = LocalView.current
    DisposableEffect(view) {
        val window = (view.context as Activity).window
        window.statusBarColor = android.graphics.Color.BLACK
        window.navigationBarColor = android.graphics.Color.BLACK
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = false
        StatusBarRestoreEffect(view)
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        val error = uiState.error
        when {
            uiState.videoList.isNotEmpty() -> {
                val pagerState = rememberPagerState { uiState.videoList.size }
                LaunchedEffect(pagerState) {
                    snapshotFlow { pagerState.settledPage }.collect { viewModel.onPageChanged(it) }
                }
                VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                    val video = uiState.videoList[page]
                    VideoPage(
                        video = video,
                        isCurrent = page == pagerState.settledPage && lifecycleState.isAtLeast(Lifecycle.State.RESUMED),
                        isLiked = video.id in uiState.likedVideos,
                        isCollected = video.id in uiState.collectedVideos,
                        viewModel = viewModel
                    )
                }
            }
            uiState.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            error != null -> Text(error, color = Color.White, modifier = Modifier.align(Alignment.Center))
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
            }
            Box(modifier = Modifier.weight(1f))
            TextButton(onClick = onGoToCategory) { Text("分类", color = Color.White) }
        }

        if (uiState.showGuide) {
            // Taps on the overlay do nothing; only the button dismisses it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.7f))
                    .clickable(onClick = GuideOverlayAction),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("上下滑动切换视频", color = Color.White, style = MaterialTheme.typography.titleLarge)
                Button(onClick = { viewModel.dismissGuide() }, modifier = Modifier.padding(top = 24.dp)) {
                    Text("我知道了")
                }
            }
        }
    }
}

@Composable
private fun VideoPage(
    video: Video,
    isCurrent: Boolean,
    isLiked: Boolean,
    isCollected: Boolean,
    viewModel: VideoDetailViewModel
) {
    Box(modifier = Modifier.fillMaxSize().clickable(onClick = VideoDetailScreenNoOp)) {
        if (isCurrent) {
            VideoPlayer(video, viewModel)
        } else {
            AsyncImage(
                model = video.cover_url ?: video.thumbnail,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
        Column(
            modifier = Modifier.align(Alignment.CenterEnd).padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            IconButton(onClick = ToggleLikeAction(viewModel, video)) {
                Icon(
                    Icons.Default.Favorite,
                    contentDescription = if (isLiked) "已喜欢" else "喜欢",
                    tint = if (isLiked) Color(0xFFFF6B6B) else Color.White,
                    modifier = Modifier.size(32.dp)
                )
            }
            IconButton(onClick = ToggleCollectAction(viewModel, video)) {
                Icon(
                    Icons.Default.Star,
                    contentDescription = if (isCollected) "已收藏" else "收藏",
                    tint = if (isCollected) Color(0xFFFFD700) else Color.White,
                    modifier = Modifier.size(32.dp)
                )
            }
        }
        Text(
            text = video.title,
            modifier = Modifier.align(Alignment.BottomStart).padding(16.dp),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Plays the video from its url; leaving the page saves the progress and releases the player.
 */
@Composable
private fun VideoPlayer(video: Video, viewModel: VideoDetailViewModel) {
    val context = LocalContext.current
    val exoPlayer = remember(video.id) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(video.url ?: ""))
            playWhenReady = true
            prepare()
        }
    }
    DisposableEffect(exoPlayer) {
        PlayerReleaseEffect(exoPlayer, SavePlayProgressAction(viewModel, video))
    }
    AndroidView(
        factory = { SurfaceView(it).also { surface -> exoPlayer.setVideoSurfaceView(surface) } },
        modifier = Modifier.fillMaxSize()
    )
}
