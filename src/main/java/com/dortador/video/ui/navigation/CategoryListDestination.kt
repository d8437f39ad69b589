/*
 * Supplies the category list route's content by reading the category id from the back stack entry
 * and routing the screen's callbacks to navigation on the same controller.
 */
package com.dortador.video.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dortador.video.ui.screens.CategoryListScreen

fun CategoryListDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val cateId = backStackEntry.arguments?.getString("cateId")?.toIntOrNull() ?: 0
    CategoryListScreen(
        cateId = cateId,
        onBack = NavigateBack(navController),
        onVideoClick = OpenVideoDetail(navController),
        onRetry = NavigateToCategory(navController),
        onNavigateCategory = NavigateToCategory(navController)
    )
}
