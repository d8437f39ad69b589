/*
 * Label for the disagree button, driven by the same counter that DisagreeAction increments.
 */
package com.dortador.video.ui.privacy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

/**
 * 不同意按钮标签
 */
@Composable
fun RowScope.DisagreeLabel(disagreeCount: MutableState<Int>) {
    // Shows the plain disagree text at zero and the exit-app text after any press, warning that
    // the next press asks to exit.
    Text(
        text = if (disagreeCount.value == 0) "不同意" else "退出应用",
        fontSize = 14.sp
    )
}
