/*
 * Provides the privacy policy route's content and hands the controller itself to the screen rather
 * than separate callbacks. The back stack entry is not read.
 */
package com.dortador.video.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dortador.video.ui.privacy.PrivacyPolicyScreen

fun PrivacyPolicyDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PrivacyPolicyScreen(navController = navController)
}
