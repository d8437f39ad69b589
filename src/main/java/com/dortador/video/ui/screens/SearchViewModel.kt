/*
 * Holds the search screen state in one StateFlow and fills it from the repository. updateKeyword
 * edits the query, search fetches page 1 and replaces the results, and loadMore appends later
 * pages. Each change writes back a copy of the current SearchUiState, and search cancels any
 * pending loadMore job.
 */
package com.dortador.video.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortador.video.data.repository.VideoRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {
    private val repository = VideoRepository()

    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()
    /**
     * Tracks only the latest page request, so that search can cancel it.
     */
    private var loadMoreJob: Job? = null

    fun updateKeyword(keyword: String) {
        _uiState.value = _uiState.value.copy(keyword = keyword)
        // Clearing the query resets results and paging to the pre-search state; a non-empty query
        // only stores the text and does not search.
        if (keyword.isEmpty()) {
            _uiState.value = _uiState.value.copy(
                searchResults = emptyList(),
                hasSearched = false,
                currentPage = 1,
                hasMoreData = true
            )
        }
    }

    fun search() {
        val keyword = _uiState.value.keyword.trim()
        // A blank or whitespace-only query is ignored and leaves the state unchanged.
        if (keyword.isEmpty()) return

        // A page of the previous search still on its way is dropped, so it isn't appended here.
        loadMoreJob?.cancel()
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isLoading = true, 
                currentPage = 1, 
                isLoadingMore = false,
                hasMoreData = true,
                errorMessage = null
            )

            // Success replaces the results wholesale; on failure the earlier results stay and only
            // the error is set. hasMoreData turns false only when a page comes back empty.
            repository.searchVideos(keyword, 1)
                .onSuccess { videos ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        searchResults = videos,
                        hasSearched = true,
                        currentPage = 1,
                        hasMoreData = videos.isNotEmpty()
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        hasSearched = true,
                        errorMessage = error.message
                    )
                }
        }
    }

    fun loadMore() {
        val keyword = _uiState.value.keyword.trim()
        // Skips a second request while one is in flight, and stops once an empty page has ended
        // the list.
        if (keyword.isEmpty() || _uiState.value.isLoadingMore || !_uiState.value.hasMoreData) return

        loadMoreJob = viewModelScope.launch {
            // With currentPage 2, page 3 is requested and becomes currentPage on success; on
            // failure it stays 2, so the next call retries page 3.
            val nextPage = _uiState.value.currentPage + 1
            _uiState.value = _uiState.value.copy(isLoadingMore = true)

            repository.searchVideos(keyword, nextPage)
                .onSuccess { videos ->
                    _uiState.value = _uiState.value.copy(
                        searchResults = _uiState.value.searchResults + videos,
                        currentPage = nextPage,
                        isLoadingMore = false,
                        hasMoreData = videos.isNotEmpty()
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoadingMore = false,
                        errorMessage = error.message
                    )
                }
        }
    }
}
