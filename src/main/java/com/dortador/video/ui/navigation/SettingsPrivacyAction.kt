/*
 * Opens the privacy policy route on top of settings without any pop options.
 */
package com.dortador.video.ui.navigation

import androidx.navigation.NavHostController

class SettingsPrivacyAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.PrivacyPolicy.route)
    }
}
