package com.dortador.video.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.dortador.video.R

/**
 * 应用主题，颜色取自 res/values/colors.xml。
 */
@Composable
fun KepuVideoTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.teal_700),
            onPrimary = colorResource(R.color.white),
            secondary = colorResource(R.color.purple_500),
            tertiary = colorResource(R.color.purple_700),
            background = colorResource(R.color.white),
            onBackground = colorResource(R.color.black),
            surface = colorResource(R.color.white),
            onSurface = colorResource(R.color.black)
        ),
        content = content
    )
}
