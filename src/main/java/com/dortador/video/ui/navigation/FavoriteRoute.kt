/*
 * Builds the favorites destination, where a new wrapper per call feeds the nav controller into
 * three screen callbacks: open a video's detail, pop back, or push settings.
 */
package com.dortador.video.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dortador.video.ui.screens.FavoriteScreen

private class FavoriteRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Both ids go into the detail path, so (5, 2) opens detail/5/2, and back only pops the top
        // entry.
        FavoriteScreen(
            onVideoClick = { videoId, cateId ->
                navController.navigate("detail/$videoId/$cateId")
            },
            onBack = { navController.popBackStack() },
            onOpenSettings = {
                navController.navigate(Screen.Settings.route)
            }
        )
    }
}

fun FavoriteDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    FavoriteRoute(navController)(this, backStackEntry)
}
