/*
 * Starts the Compose UI in a single activity. It draws edge to edge, wraps the content in the app
 * theme and a full-screen background Surface, and hands screen choice to AppNavigation.
 */
package com.dortador.video

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.dortador.video.ui.navigation.AppNavigation
import com.dortador.video.ui.theme.KepuVideoTheme

/**
 * 主Activity
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Lets content draw behind the system bars, so composables must apply window insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            KepuVideoTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    AppNavigation()
                }
            }
        }
    }
}
