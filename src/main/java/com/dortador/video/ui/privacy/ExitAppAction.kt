package com.dortador.video.ui.privacy

import android.app.Activity
import android.content.Context

/**
 * 退出应用：关闭当前任务里的所有页面。
 */
fun exitAppAction(context: Context): () -> Unit = {
    (context as? Activity)?.finishAffinity()
}
