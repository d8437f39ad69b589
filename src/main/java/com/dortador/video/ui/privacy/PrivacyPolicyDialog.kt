/*
 * Renders a blocking privacy consent dialog driven by the view model's state, plus a separate
 * confirmation dialog for exiting the app. The disagree counter and the confirmation flag are
 * remembered here and passed down to the content and the click handlers, which change them. The
 * consent dialog is hidden while the current route is the full policy screen, so it does not cover
 * that page and reappears after navigating back if the state still asks for it.
 */
package com.dortador.video.ui.privacy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.dortador.video.ui.navigation.Screen

@Composable
fun PrivacyPolicyDialog(
    navController: NavController,
    viewModel: PrivacyDialogViewModel = viewModel()
) {
    // Collecting the state recomposes this function whenever the view model emits, such as when
    // showDialog changes.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Kept in remembered Compose state rather than the view model, so the count survives
    // recomposition but restarts at zero if this composable leaves composition.
    val disagreeCount = remember { mutableStateOf(0) }
    val showSecondDisagreeDialog = remember { mutableStateOf(false) }

    // Observing the back stack entry recomposes on navigation, keeping the route check below
    // current.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    // Only show the dialog if it's shown in the ViewModel and we are not on the full policy screen
    if (state.showDialog && currentRoute != Screen.PrivacyPolicy.route) {
        // Back presses and outside taps are disabled so the user must answer through a button.
        Dialog(
            onDismissRequest = { /* 禁止点击外部关闭 */ },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(16.dp),
                color = Color.White
            ) {
                PrivacyPolicyDialogContent(
                    navController = navController,
                    state = state,
                    viewModel = viewModel,
                    disagreeCount = disagreeCount,
                    showSecondDisagreeDialog = showSecondDisagreeDialog
                )
            }
        }
    }

    // Cancelling or dismissing only clears the flag and leaves the counter at two or more, so the
    // next disagree press opens this confirmation again.
    if (showSecondDisagreeDialog.value) {
        AlertDialog(
            onDismissRequest = { showSecondDisagreeDialog.value = false },
            title = { Text("确认退出") },
            text = { Text("您需要同意用户协议与隐私政策才能使用本应用。是否确定要退出应用？") },
            confirmButton = {
                TextButton(onClick = exitAppAction(context)) {
                    Text("退出")
                }
            },
            dismissButton = {
                TextButton(onClick = { showSecondDisagreeDialog.value = false }) {
                    Text("取消")
                }
            }
        )
    }
}
