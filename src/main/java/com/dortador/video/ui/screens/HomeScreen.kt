package com.dortador.video.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.dortador.video.R
import com.dortador.video.ui.viewmodel.HomeViewModel

/**
 * 首页：搜索入口、轮播图、继续观看、搜索热榜、热门推荐和精彩视频（每行两个，滚到底加载下一页）。
 */
@Composable
fun HomeScreen(
    onNavigateToSearch: () -> Unit,
    onNavigateToDetail: (Int, Int) -> Unit,
    onNavigateToCategoryList: (Int) -> Unit,
    viewModel: HomeViewModel = viewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    val listState = rememberLazyListState()

    // Collected and liked badges follow changes made on other screens.
    LifecycleResumeEffect(Unit) {
        viewModel.refreshUserData()
        onPauseOrDispose { }
    }

    // The next page of 精彩视频 loads once the last item shows.
    LaunchedEffect(listState) {
        snapshotFlow {
            val info = listState.layoutInfo
            info.totalItemsCount > 0 && (info.visibleItemsInfo.lastOrNull()?.index ?: 0) >= info.totalItemsCount - 1
        }.collect { atEnd ->
            if (atEnd && uiState.value.videoList.isNotEmpty()) viewModel.loadMoreVideos()
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFE3FEFE))) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(R.drawable.logo), contentDescription = "科普视频", modifier = Modifier.height(28.dp))
            Row(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.White)
                    .clickable(onClick = onNavigateToSearch)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Default.Search, contentDescription = null, tint = Color.Gray)
                Text("搜索视频", color = Color.Gray, modifier = Modifier.padding(start = 6.dp))
            }
        }

        val state = uiState.value
        val errorMessage = state.errorMessage
        when {
            state.isLoading && state.categories.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                CircularProgressIndicator()
            }
            errorMessage != null && state.categories.isEmpty() -> Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(errorMessage)
                Button(onClick = { viewModel.refresh() }, modifier = Modifier.padding(top = 12.dp)) { Text("重试") }
            }
            else -> LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                if (state.banners.isNotEmpty()) {
                    item {
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            items(state.banners, key = { it.id }) { banner ->
                                Box(modifier = Modifier.width(300.dp).height(150.dp).clip(RoundedCornerShape(12.dp))) {
                                    AsyncImage(
                                        model = banner.img_url,
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop
                                    )
                                    banner.title?.let {
                                        Text(
                                            text = it,
                                            modifier = Modifier
                                                .align(Alignment.BottomStart)
                                                .fillMaxWidth()
                                                .background(Color.Black.copy(alpha = 0.5f))
                                                .padding(8.dp),
                                            color = Color.White
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                state.playHistory?.let { history ->
                    item {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.White)
                                .clickable { onNavigateToDetail(history.videoId, history.cateId) }
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(Icons.Default.PlayArrow, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                            Text(
                                text = "继续观看：${history.title}",
                                modifier = Modifier.padding(start = 8.dp),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
                // Each section's title and list stack in a Column, as one item of the list.
                item { Column { with(SearchHotContent(uiState, onNavigateToCategoryList, onNavigateToDetail)) { invoke() } } }
                item { Column { with(HotRecommendContent(uiState, onNavigateToCategoryList, onNavigateToDetail)) { invoke() } } }
                item { with(FeaturedContent(uiState, onNavigateToCategoryList)) { invoke() } }
                val rows = state.videoList.chunked(2)
                val rowItem = HomeScreenRowItem(rows, uiState) { onNavigateToDetail(it.id, it.cate_id) }
                items(
                    count = rows.size,
                    contentType = ItemContentTypeLookup(DefaultItemKey, rows)
                ) { index ->
                    rowItem(this, index)
                }
            }
        }
    }
}
