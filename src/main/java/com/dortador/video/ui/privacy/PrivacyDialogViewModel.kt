/*
 * Controls the consent dialog through one observed state flow. On creation it reads the saved
 * agreement and raises the dialog only when none is found. Agreeing records consent and then hides
 * the dialog, while declining keeps it up and adds an error message.
 */
package com.dortador.video.ui.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dortador.video.data.local.PreferenceManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 隐私政策弹窗 ViewModel
 */
class PrivacyDialogViewModel : ViewModel() {

    /**
     * Starts hidden, so the dialog stays closed until the stored check completes.
     */
    private val _state = MutableStateFlow(PrivacyDialogState())
    val state: StateFlow<PrivacyDialogState> = _state.asStateFlow()

    init {
        checkPrivacyAgreement()
    }

    private fun checkPrivacyAgreement() {
        viewModelScope.launch {
            val hasAgreed = PreferenceManager.hasAgreedPrivacyPolicy()
            // 如果未同意，显示弹窗
            if (!hasAgreed) {
                _state.value = _state.value.copy(showDialog = true)
            }
        }
    }

    fun agreePrivacyPolicy() {
        viewModelScope.launch {
            PreferenceManager.setPrivacyPolicyAgreed()
            _state.value = _state.value.copy(showDialog = false)
        }
    }

    fun disagree() {
        // 不同意则保留弹窗并提示无法使用APP，再次不同意时由弹窗确认退出
        _state.value = _state.value.copy(
            error = "您必须同意隐私政策才能使用本应用"
        )
    }
}
