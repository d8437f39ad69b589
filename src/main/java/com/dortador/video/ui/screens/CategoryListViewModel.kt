package com.dortador.video.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortador.video.data.local.PreferenceManager
import com.dortador.video.data.model.PlayHistory
import com.dortador.video.data.repository.VideoRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CategoryListViewModel : ViewModel() {
    
    private val repository = VideoRepository()
    
    private val _uiState = MutableStateFlow(CategoryListUiState())
    val uiState: StateFlow<CategoryListUiState> = _uiState.asStateFlow()
    
    /**
     * Next page to request. It starts at 1 and advances only after a successful fetch, so the next
     * loadMore retries a failed page.
     */
    private var currentPage = 1
    private var currentCateId = 0
    /**
     * Lets only one loadMore request run at a time. It is cleared on both success and failure,
     * and when a new list loads.
     */
    private var isLoadingMore = false
    private var loadMoreJob: Job? = null
    
    fun loadVideos(cateId: Int) {
        // A page still loading for the list being replaced is dropped, so it neither appends to
        // the new list nor advances its page.
        loadMoreJob?.cancel()
        isLoadingMore = false
        currentCateId = cateId
        currentPage = 1
        
        viewModelScope.launch {
            // Emptying videos first keeps the previous category's list from showing while the new
            // one loads, and an earlier failure's message goes with it.
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                videos = emptyList(),
                currentCateId = cateId,
                error = null
            )
            
            // A categories failure is ignored here, and the videos still load.
            repository.getCategories()
                .onSuccess { categories ->
                    _uiState.value = _uiState.value.copy(categories = categories)
                }
            
            val lastPlay: PlayHistory? = PreferenceManager.getLastPlayHistory()
            _uiState.value = _uiState.value.copy(
                lastPlayHistory = lastPlay,
                showContinueButton = lastPlay != null
            )
            
            // Page 1 replaces the list, while loadMore appends later pages.
            repository.getCategoryVideos(cateId, currentPage)
                .onSuccess { videos ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        videos = videos
                    )
                    currentPage++
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = error.message
                    )
                }
        }
    }
    
    fun loadMore() {
        // Page 1 is still on its way while the list loads, so more pages wait for it.
        if (isLoadingMore || _uiState.value.isLoading) return
        
        loadMoreJob = viewModelScope.launch {
            isLoadingMore = true
            
            repository.getCategoryVideos(currentCateId, currentPage)
                .onSuccess { videos ->
                    _uiState.value = _uiState.value.copy(
                        videos = _uiState.value.videos + videos
                    )
                    currentPage++
                    isLoadingMore = false
                }
                .onFailure {
                    isLoadingMore = false
                }
        }
    }
}
