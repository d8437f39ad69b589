/*
 * Keeps a favorites screen's collected and liked video lists in one state flow. It reads both
 * lists from PreferenceManager when created and again on refresh. Switching tabs only changes
 * which list is current. clearAll and the remove calls first write to PreferenceManager and then
 * update just the matching list in state.
 */
package com.dortador.video.ui.screens

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortador.video.data.local.PreferenceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 收藏/喜欢页面ViewModel
 */
class FavoriteViewModel : ViewModel() {
    
    private val _uiState = MutableStateFlow(FavoriteUiState())
    val uiState: StateFlow<FavoriteUiState> = _uiState.asStateFlow()
    
    init {
        loadData()
    }
    
    private fun loadData() {
        viewModelScope.launch {
            Log.d("FavoriteViewModel", "开始加载收藏数据...")
            // isLoading is set before the reads and cleared in the same copy that stores both
            // lists, so the UI never sees new lists while still loading.
            _uiState.value = _uiState.value.copy(isLoading = true)
            
            // 从PreferenceManager获取数据
            val collectedVideos = PreferenceManager.getCollectedVideos()
            val likedVideos = PreferenceManager.getLikedVideos()
            
            Log.d("FavoriteViewModel", "收藏视频: ${collectedVideos.size} 条")
            Log.d("FavoriteViewModel", "喜欢视频: ${likedVideos.size} 条")
            
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                collectedVideos = collectedVideos,
                likedVideos = likedVideos
            )
        }
    }
    
    /**
     * 切换Tab
     */
    fun switchTab(tab: FavoriteTab) {
        // Only the selected tab changes; neither list is reloaded or altered.
        _uiState.value = _uiState.value.copy(currentTab = tab)
    }
    
    /**
     * 清空当前Tab的所有数据
     */
    fun clearAll() {
        viewModelScope.launch {
            // Any tab other than COLLECTED clears the liked list, using whichever tab is current
            // when the coroutine runs.
            if (_uiState.value.currentTab == FavoriteTab.COLLECTED) {
                PreferenceManager.clearAllCollected()
                _uiState.value = _uiState.value.copy(collectedVideos = emptyList())
            } else {
                PreferenceManager.clearAllLiked()
                _uiState.value = _uiState.value.copy(likedVideos = emptyList())
            }
        }
    }
    
    /**
     * 删除收藏视频
     */
    fun removeCollected(videoId: Int) {
        viewModelScope.launch {
            PreferenceManager.removeCollectedVideo(videoId)
            // The list is reread from PreferenceManager rather than filtered locally, so state
            // mirrors what is stored even if the id was absent.
            val updatedList = PreferenceManager.getCollectedVideos()
            _uiState.value = _uiState.value.copy(collectedVideos = updatedList)
        }
    }
    
    /**
     * 删除喜欢视频
     */
    fun removeLiked(videoId: Int) {
        viewModelScope.launch {
            PreferenceManager.removeLikedVideo(videoId)
            val updatedList = PreferenceManager.getLikedVideos()
            _uiState.value = _uiState.value.copy(likedVideos = updatedList)
        }
    }
    
    /**
     * 刷新数据
     */
    fun refresh() {
        // This reruns the full load, so isLoading goes true and then false again.
        loadData()
    }
}
