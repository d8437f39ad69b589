package com.dortador.video.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * 搜索页：输入关键词搜索，结果滚到底加载下一页。
 */
@Composable
fun SearchScreen(
    onBack: () -> Unit,
    onVideoClick: (Int, Int) -> Unit,
    onGoToCategory: () -> Unit,
    viewModel: SearchViewModel = viewModel()
) {
    val uiState by viewModel.uiState.collectAsState()

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
            OutlinedTextField(
                value = uiState.keyword,
                onValueChange = viewModel::updateKeyword,
                modifier = Modifier.weight(1f),
                placeholder = { Text("搜索视频") },
                singleLine = true,
                trailingIcon = {
                    if (uiState.keyword.isNotEmpty()) {
                        IconButton(onClick = { viewModel.updateKeyword("") }) {
                            Icon(Icons.Default.Clear, contentDescription = "清空")
                        }
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { viewModel.search() })
            )
            TextButton(onClick = { viewModel.search() }) { Text("搜索") }
        }

        val errorMessage = uiState.errorMessage
        when {
            uiState.isLoading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
            !uiState.hasSearched -> Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("输入关键词搜索视频", color = Color.Gray)
                TextButton(onClick = onGoToCategory) { Text("按分类浏览") }
            }
            errorMessage != null && uiState.searchResults.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                Text(errorMessage)
            }
            uiState.searchResults.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                Text("没有找到相关视频", color = Color.Gray)
            }
            else -> VideoGrid(uiState.searchResults, onVideoClick, viewModel::loadMore)
        }
    }
}
