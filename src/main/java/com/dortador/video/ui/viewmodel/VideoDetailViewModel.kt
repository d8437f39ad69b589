/*
 * Backs a vertically paged video detail screen. loadVideo fetches a first page and records the
 * category it was opened with. onPageChanged tracks the visible item, logs it as watched and pages
 * in more items as the user nears the end. The toggle and save methods persist like, collect,
 * finished and history data through PreferenceManager. All screen data lives in one state object
 * that each step replaces with a copy, and loadVideo must run first because paging reads the
 * category and id cursor it sets.
 */
package com.dortador.video.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortador.video.data.local.PreferenceManager
import com.dortador.video.data.model.PlayHistory
import com.dortador.video.data.model.Video
import com.dortador.video.data.repository.VideoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class VideoDetailViewModel : ViewModel() {
    
    private val repository = VideoRepository()
    /**
     * Every write reads the current value and stores a copy with a few fields changed; the held
     * object is never mutated.
     */
    private val _uiState = MutableStateFlow(VideoDetailUiState())
    val uiState: StateFlow<VideoDetailUiState> = _uiState.asStateFlow()
    
    /**
     * Paging cursor holding the largest id among items added to the list. It is sent as both the
     * first and third argument of the next forward request, and stays 0 until a first page with
     * items arrives.
     */
    private var lastLoadedVideoId = 0
    /**
     * Category from the last loadVideo call; 0 or below means no category filter.
     */
    private var lockedCateId = 0
    /**
     * Stops onPageChanged from starting another page request while one is running, and is cleared
     * on both success and failure.
     */
    private var isLoadingMore = false
    
    /**
     * 初始化并加载视频
     */
    fun loadVideo(videoId: Int, cateId: Int) {
        // Set before the coroutine starts, so a loadMoreVideos call made while the first page is
        // still loading already uses this category.
        lockedCateId = cateId
        
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            Log.d("VideoDetailViewModel", "加载视频详情: videoId=$videoId, cateId=$cateId")
            
            // 检查是否显示过引导
            val hasShownGuide = PreferenceManager.hasShownGuide()
            // The guide is shown until dismissGuide records it as shown.
            _uiState.value = _uiState.value.copy(showGuide = !hasShownGuide)
            
            // 加载用户数据
            loadUserData()
            
            // 加载视频详情
            repository.getVideoDetail(videoId, cateId, 0, "forward")
                .onSuccess { videos ->
                    Log.d("VideoDetailViewModel", "加载到 ${videos.size} 个视频")
                    // With cateId 3 and fetched categories [3, 5, 3], the two category-3 items
                    // remain; cateId 0 keeps all.
                    val filteredVideos = if (cateId > 0) {
                        videos.filter { it.cate_id == cateId }
                    } else {
                        videos
                    }
                    Log.d("VideoDetailViewModel", "过滤后 ${filteredVideos.size} 个视频 (cateId=$cateId)")
                    // Replaces any earlier list and returns to the first page.
                    _uiState.value = _uiState.value.copy(
                        videoList = filteredVideos,
                        isLoading = false,
                        currentIndex = 0
                    )
                    // An empty page leaves the cursor as it was.
                    if (filteredVideos.isNotEmpty()) {
                        lastLoadedVideoId = filteredVideos.maxOf { it.id }
                    }
                }
                .onFailure { error ->
                    Log.e("VideoDetailViewModel", "加载视频失败: ${error.message}", error)
                    // The old list stays; only the error and loading flags change.
                    _uiState.value = _uiState.value.copy(
                        error = error.message,
                        isLoading = false
                    )
                }
        }
    }
    
    /**
     * 加载用户数据（收藏、点赞、已播完）
     */
    private fun loadUserData() {
        // Runs in its own coroutine, so loadVideo does not wait for these sets before fetching the
        // first page.
        viewModelScope.launch {
            val collected = PreferenceManager.getCollectedVideoIds()
            val liked = PreferenceManager.getLikedVideoIds()
            // Finished ids become a set so loadMoreVideos can test each fetched item against it.
            val finished = PreferenceManager.getFinishedVideos().toSet()
            
            _uiState.value = _uiState.value.copy(
                collectedVideos = collected,
                likedVideos = liked,
                finishedVideos = finished
            )
        }
    }
    
    /**
     * 页面切换
     */
    fun onPageChanged(newIndex: Int) {
        _uiState.value = _uiState.value.copy(currentIndex = newIndex)
        
        // 记录观看历史
        val currentVideo = _uiState.value.videoList.getOrNull(newIndex)
        // An index past the end of the list gives null, so nothing is recorded.
        currentVideo?.let {
            recordWatchedVideo(it.id)
        }
        
        // 如果还有3个视频就播完了，加载更多
        if (newIndex >= _uiState.value.videoList.size - 3 && !isLoadingMore) {
            // With 10 items, reaching index 7 triggers a request. With an empty list the bound is
            // -3, so any index triggers one.
            loadMoreVideos()
        }
    }
    
    /**
     * 加载更多视频
     */
    private fun loadMoreVideos() {
        if (isLoadingMore) return
        
        viewModelScope.launch {
            isLoadingMore = true
            
            repository.getVideoDetail(lastLoadedVideoId, lockedCateId, lastLoadedVideoId, "forward")
                .onSuccess { videos ->
                    val finishedVideos = _uiState.value.finishedVideos
                    // Only videos in the locked category (any, as on the first page, when it is 0 or
                    // below) that have not been played to the end are appended. The first page does
                    // not skip finished videos.
                    val filteredNewVideos = videos
                        .filter { (lockedCateId <= 0 || it.cate_id == lockedCateId) && !finishedVideos.contains(it.id) }
                    
                    if (filteredNewVideos.isNotEmpty()) {
                        // New items go after the existing ones, so currentIndex still points at
                        // the same video.
                        val updatedList = _uiState.value.videoList + filteredNewVideos
                        _uiState.value = _uiState.value.copy(videoList = updatedList)
                        // The cursor moves to the largest id that was kept, not the largest
                        // fetched. If every fetched item was filtered out, the cursor stays put
                        // and the next call repeats the same request.
                        lastLoadedVideoId = filteredNewVideos.maxOf { it.id }
                    }
                    isLoadingMore = false
                }
                .onFailure { 
                    isLoadingMore = false
                }
        }
    }
    
    /**
     * 切换点赞
     */
    fun toggleLike(videoId: Int) {
        viewModelScope.launch {
            val video = _uiState.value.videoList.find { it.id == videoId }
            // PreferenceManager.addLikedVideo needs the full Video, so an id that is not in the
            // loaded list is only logged and changes nothing.
            if (video == null) {
                Log.e("VideoDetailViewModel", "无法找到视频ID: $videoId")
                return@launch
            }
            
            val currentLiked = _uiState.value.likedVideos
            // Unliking only removes the stored entry; only a new like is reported to the
            // repository.
            val newLiked = if (currentLiked.contains(videoId)) {
                currentLiked.toMutableSet().apply { remove(videoId) }.also {
                    PreferenceManager.removeLikedVideo(videoId)
                }
            } else {
                currentLiked.toMutableSet().apply { add(videoId) }.also {
                    PreferenceManager.addLikedVideo(video)
                    repository.recordInteraction(videoId, "like")
                }
            }
            
            _uiState.value = _uiState.value.copy(likedVideos = newLiked)
        }
    }
    
    /**
     * 切换收藏
     */
    fun toggleCollect(videoId: Int) {
        viewModelScope.launch {
            val video = _uiState.value.videoList.find { it.id == videoId }
            // Same flow as toggleLike, using the collected set and the collect interaction.
            if (video == null) {
                Log.e("VideoDetailViewModel", "无法找到视频ID: $videoId")
                return@launch
            }
            
            val currentCollected = _uiState.value.collectedVideos
            val newCollected = if (currentCollected.contains(videoId)) {
                currentCollected.toMutableSet().apply { remove(videoId) }.also {
                    PreferenceManager.removeCollectedVideo(videoId)
                }
            } else {
                currentCollected.toMutableSet().apply { add(videoId) }.also {
                    PreferenceManager.addCollectedVideo(video)
                    repository.recordInteraction(videoId, "collect")
                }
            }
            
            _uiState.value = _uiState.value.copy(collectedVideos = newCollected)
        }
    }
    
    /**
     * 记录观看历史
     */
    fun recordWatchedVideo(videoId: Int) {
        // Each call stores the id and reports a watch, so returning to a page through
        // onPageChanged records it again.
        viewModelScope.launch {
            PreferenceManager.addWatchedVideo(videoId)
            repository.recordInteraction(videoId, "watch")
        }
    }
    
    /**
     * 保存播放进度
     */
    fun savePlayProgress(videoId: Int, currentTime: Long, totalTime: Long) {
        // The player saves as the screen leaves, when viewModelScope is being cancelled, so the
        // save must not be cancelled with it.
        viewModelScope.launch(NonCancellable) {
            // 如果播放完成，标记为已播完
            if (totalTime > 10 && currentTime >= (totalTime - 3)) {
                // Finished means totalTime above 10 and currentTime within 3 of the end. With a
                // total of 60, a current time of 57 counts and 56 does not, and a total of 10 or
                // less never counts.
                PreferenceManager.addFinishedVideo(videoId)
                // The in-memory set is updated too, so later loadMoreVideos pages skip this video
                // right away.
                val updatedFinished = _uiState.value.finishedVideos + videoId
                _uiState.value = _uiState.value.copy(finishedVideos = updatedFinished)
            }
            
            // 保存历史记录
            val video = _uiState.value.videoList.find { it.id == videoId }
            // History needs the title and cover from the loaded Video, so progress for an id that
            // is not in the list is not saved as history.
            if (video != null) {
                // Stores the locked category from loadVideo rather than the video's own cate_id,
                // and a null cate_name becomes an empty string.
                val history = PlayHistory(
                    videoId,
                    currentTime,
                    totalTime,
                    lockedCateId,
                    video.cate_name ?: "",
                    video.title,
                    video.cover_url,
                    System.currentTimeMillis()
                )
                PreferenceManager.savePlayHistory(history)
            }
        }
    }
    
    /**
     * 关闭引导
     */
    fun dismissGuide() {
        viewModelScope.launch {
            // Persisted first, so the guide also stays hidden on later loads.
            PreferenceManager.setGuideShown()
            _uiState.value = _uiState.value.copy(showGuide = false)
        }
    }
}
