package com.dortador.video.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dortador.video.ui.screens.HomeScreen

fun HomeDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    HomeScreen(
        onNavigateToSearch = OpenSearch(navController),
        onNavigateToDetail = OpenVideoDetail(navController),
        onNavigateToCategoryList = NavigateToCategory(navController)
    )
}
