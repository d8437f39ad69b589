/*
 * Back action for settings that pops the top entry off the back stack.
 */
package com.dortador.video.ui.navigation

import androidx.navigation.NavHostController

class SettingsBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
