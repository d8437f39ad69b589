package com.dortador.video.ui.screens

// VideoDetailScreen – 默认空回调
internal object VideoDetailScreenNoOp : () -> Unit { override fun invoke() {} }
