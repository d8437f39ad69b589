/*
 * Builds the search destination, wiring the screen's callbacks to pop back, open a video's detail
 * path, or jump to the category screen.
 */
package com.dortador.video.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dortador.video.ui.screens.SearchScreen

private class SearchRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SearchScreen(
            onBack = { navController.popBackStack() },
            onVideoClick = { videoId, cateId ->
                navController.navigate("detail/$videoId/$cateId")
            },
            onGoToCategory = {
                navController.navigate(Screen.Category.route) {
                    // Pops every entry above home and saves their state, so category replaces the
                    // search trail instead of stacking on it.
                    popUpTo(Screen.Home.route) { saveState = true }
                    // Single-top avoids a second category copy on top, and restoreState brings
                    // back state saved for it earlier.
                    launchSingleTop = true
                    restoreState = true
                }
            },
        )
    }
}

fun SearchDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    SearchRoute(navController)(this, backStackEntry)
}
