/*
 * Callable back action; each call pops the controller's top back stack entry.
 */
package com.dortador.video.ui.navigation

import androidx.navigation.NavHostController

class NavigateBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
