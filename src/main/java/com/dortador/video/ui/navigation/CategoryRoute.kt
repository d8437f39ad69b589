package com.dortador.video.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dortador.video.ui.screens.CategoryScreen

/**
 * Wraps the category screen as a route; a tap on a category opens its video list through
 * NavigateToCategory, built with this route's controller.
 */
private class CategoryRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        CategoryScreen(onCategoryClick = NavigateToCategory(navController))
    }
}

fun CategoryDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    CategoryRoute(navController)(this, backStackEntry)
}
