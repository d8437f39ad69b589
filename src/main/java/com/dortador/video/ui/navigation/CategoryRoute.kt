package com.dortador.video.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dortador.video.ui.screens.CategoryScreen

/**
 * Wraps the category screen as a route; video clicks are delegated to CategoryVideoClick, built
 * with this route's controller.
 */
private class CategoryRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        CategoryScreen(onVideoClick = CategoryVideoClick(navController))
    }
}
