/*
 * Keeps the home screen state in one StateFlow that each loader updates by copying its current
 * value. Construction starts the home load and the user data load. A successful home load then
 * chains the first video page, and each successful page appends to the list and advances the page
 * counter. refresh cancels any page request and resets the counter and list before reloading.
 */
package com.dortador.video.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortador.video.data.local.PreferenceManager
import com.dortador.video.data.repository.VideoRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {
    
    private val repository = VideoRepository()
    
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()
    
    /**
     * Next page to request; only a successful page advances it, so after a failure the next call
     * requests the same page again.
     */
    private var currentPage = 1
    /**
     * Set inside the running coroutine and cleared on both success and failure; calls made while
     * it is true return at once.
     */
    private var isLoadingMore = false
    private var loadMoreJob: Job? = null
    
    /**
     * Both loads run as separate coroutines, and each writes only its own fields through copy, so
     * neither clears the other's data.
     */
    init {
        loadHomeData()
        loadUserData()
    }
    
    private fun loadHomeData() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            
            Log.d("HomeViewModel", "开始加载首页数据...")
            val homeDataResult = repository.getHomeData()
            
            homeDataResult.onSuccess { homeData ->
                Log.d("HomeViewModel", "首页数据加载成功: banners=${homeData.banner_list.size}, categories=${homeData.cate_list.size}")
                // The first video page is requested only from this success path, not after a
                // failed home load.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    banners = homeData.banner_list,
                    searchHotList = homeData.search_hot,
                    hotRecommendList = homeData.hot_tj,
                    categories = homeData.cate_list
                )
                
                // 加载更多视频
                loadMoreVideos()
            }.onFailure { e ->
                Log.e("HomeViewModel", "首页数据加载失败: ${e.message}", e)
                // The message falls back to a fixed text when the exception carries none.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = "加载失败: ${e.message ?: "网络错误"}"
                )
            }
        }
    }
    
    fun loadMoreVideos() {
        if (isLoadingMore) return
        
        loadMoreJob = viewModelScope.launch {
            isLoadingMore = true
            
            Log.d("HomeViewModel", "加载更多视频，页码: $currentPage")
            val videosResult = repository.getMoreVideos(currentPage)
            
            videosResult.onSuccess { newVideos ->
                Log.d("HomeViewModel", "加载到 ${newVideos.size} 个视频")
                val currentVideos = _uiState.value.videoList
                // Appends in request order: with pages 1 and 2 loaded at 10 videos each, the list
                // holds 20.
                val updatedVideos = currentVideos + newVideos
                
                _uiState.value = _uiState.value.copy(
                    videoList = updatedVideos
                )
                
                // For example, after page 1 succeeds, currentPage becomes 2 for the next call.
                currentPage++
                isLoadingMore = false
            }.onFailure { e ->
                Log.e("HomeViewModel", "加载更多视频失败: ${e.message}", e)
                isLoadingMore = false
            }
        }
    }
    
    /**
     * Reads the stored collected, liked and last-play data, and sets hasPlayHistory from whether a
     * last play exists.
     */
    private fun loadUserData() {
        viewModelScope.launch {
            // 从 PreferenceManager 加载用户数据
            val collectedVideos = PreferenceManager.getCollectedVideoIds()
            val likedVideos = PreferenceManager.getLikedVideoIds()
            val playHistory = PreferenceManager.getLastPlayHistory()
            
            Log.d("HomeViewModel", "加载用户数据: playHistory=${playHistory?.videoId}")
            
            _uiState.value = _uiState.value.copy(
                hasPlayHistory = playHistory != null,
                playHistory = playHistory,
                collectedVideos = collectedVideos,
                likedVideos = likedVideos
            )
        }
    }
    
    fun refreshUserData() {
        loadUserData()
    }
    
    fun refresh() {
        // Resetting first makes the reload's first page replace the list instead of appending to
        // it; a page still on its way is dropped, so it neither fills the list nor blocks page 1.
        loadMoreJob?.cancel()
        isLoadingMore = false
        currentPage = 1
        _uiState.value = _uiState.value.copy(videoList = emptyList())
        loadHomeData()
    }
}
