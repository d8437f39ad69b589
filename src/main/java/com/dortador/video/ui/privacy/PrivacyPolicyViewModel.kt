/*
 * Fetches the privacy policy text on demand and exposes load progress, content and errors as one
 * state flow. Each load first marks loading and clears the old error. It then either stores the
 * content or records the server message or network failure, and every path clears the loading
 * flag.
 */
package com.dortador.video.ui.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dortador.video.data.remote.RetrofitClient

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 隐私政策 ViewModel
 */
class PrivacyPolicyViewModel : ViewModel() {

    private val _state = MutableStateFlow(PrivacyPolicyState())
    val state: StateFlow<PrivacyPolicyState> = _state.asStateFlow()

    fun loadPrivacyPolicy() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true, error = null)

            try {
                val response = RetrofitClient.apiService.getPrivacyPolicy()

                // Success needs code 1 and a non-null data payload, so a code of 1 with null data
                // still counts as failure.
                if (response.code == 1 && response.data != null) {
                    _state.value = _state.value.copy(
                        privacyContent = response.data.content,
                        isLoading = false,
                        error = null
                    )
                } else {
                    _state.value = _state.value.copy(
                        isLoading = false,
                        error = response.msg ?: "加载隐私政策失败"
                    )
                }
            } catch (e: Exception) {
                _state.value = _state.value.copy(
                    isLoading = false,
                    error = "网络错误: ${e.message}"
                )
            }
        }
    }
}
