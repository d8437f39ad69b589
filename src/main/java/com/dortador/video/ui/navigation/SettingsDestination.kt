/*
 * Provides the settings route's content. The screen's back callback pops the back stack, and its
 * privacy link navigates to the privacy policy route on the same controller.
 */
package com.dortador.video.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dortador.video.ui.screens.SettingsScreen

fun SettingsDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SettingsScreen(
        onBack = SettingsBackAction(navController),
        onNavigatePrivacyPolicy = SettingsPrivacyAction(navController)
    )
}
