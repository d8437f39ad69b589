/*
 * Builds the video detail destination: reads both ids from the back stack entry, then gives them
 * to the detail screen with back and category callbacks.
 */
package com.dortador.video.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dortador.video.ui.screens.VideoDetailScreen

private class VideoDetailRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Arguments are read as strings; a missing or non-numeric value, as in detail/abc/2,
        // becomes 0 instead of throwing.
        val videoId = backStackEntry.arguments?.getString("videoId")?.toIntOrNull() ?: 0
        val cateId = backStackEntry.arguments?.getString("cateId")?.toIntOrNull() ?: 0
        VideoDetailScreen(
            videoId = videoId,
            cateId = cateId,
            onBack = { navController.popBackStack() },
            onGoToCategory = {
                navController.navigate(Screen.Category.route) {
                    // Same category jump as from search: clear up to home saving state, reuse a
                    // top copy, restore saved state.
                    popUpTo(Screen.Home.route) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            },
        )
    }
}

fun DetailDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    VideoDetailRoute(navController)(this, backStackEntry)
}
