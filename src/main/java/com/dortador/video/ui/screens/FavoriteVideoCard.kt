package com.dortador.video.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dortador.video.data.local.FavoriteVideoInfo

/**
 * 收藏/喜欢的视频卡片：封面、标题和删除按钮（删除前确认）。
 */
@Composable
fun FavoriteVideoCard(
    item: FavoriteVideoInfo,
    onClick: () -> Unit,
    onRemove: () -> Unit
) {
    val showRemoveDialog = remember { mutableStateOf(false) }

    CoverCard(item.coverUrl, item.title, onClick) {
        IconButton(
            onClick = ShowRemoveDialogAction(showRemoveDialog),
            modifier = Modifier.align(Alignment.TopEnd).size(32.dp)
        ) {
            Icon(Icons.Default.Close, contentDescription = "删除", tint = Color.White)
        }
    }

    if (showRemoveDialog.value) {
        AlertDialog(
            onDismissRequest = HideRemoveDialogAction(showRemoveDialog),
            title = { Text("确认删除") },
            text = { Text("确定删除《${item.title}》吗？") },
            confirmButton = { TextButton(onClick = ConfirmRemoveAction(onRemove, showRemoveDialog)) { Text("删除") } },
            dismissButton = { TextButton(onClick = HideRemoveDialogAction(showRemoveDialog)) { Text("取消") } }
        )
    }
}
