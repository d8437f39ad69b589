package com.dortador.video.ui.privacy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

/**
 * 隐私政策弹窗内容：说明、完整政策的链接、错误提示和同意/不同意按钮。
 */
@Composable
fun PrivacyPolicyDialogContent(
    navController: NavController,
    state: PrivacyDialogState,
    viewModel: PrivacyDialogViewModel,
    disagreeCount: MutableState<Int>,
    showSecondDisagreeDialog: MutableState<Boolean>
) {
    Column(modifier = Modifier.padding(24.dp)) {
        Text("用户协议与隐私政策", style = MaterialTheme.typography.titleLarge)
        Text(
            text = "欢迎使用科普视频！我们会收集和使用设备标识与观看记录，用于推荐视频和统计。请阅读并同意后开始使用。",
            modifier = Modifier.padding(top = 16.dp),
            fontSize = 14.sp
        )
        Text(
            text = "《隐私政策》",
            modifier = Modifier.clickable(onClick = NavigateToPrivacyPolicy(navController)).padding(vertical = 12.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp
        )
        state.error?.let {
            Text(it, color = Color(0xFFD32F2F), fontSize = 13.sp, modifier = Modifier.padding(bottom = 12.dp))
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(
                onClick = DisagreeAction(viewModel, disagreeCount, showSecondDisagreeDialog),
                modifier = Modifier.weight(1f)
            ) {
                DisagreeLabel(disagreeCount)
            }
            Button(onClick = AgreeAction(viewModel, disagreeCount), modifier = Modifier.weight(1f)) {
                Text("同意", fontSize = 14.sp)
            }
        }
    }
}
