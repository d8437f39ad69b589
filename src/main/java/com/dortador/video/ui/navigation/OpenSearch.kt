/*
 * Callable action that pushes the search route onto the controller's back stack.
 */
package com.dortador.video.ui.navigation

import androidx.navigation.NavHostController

class OpenSearch(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Search.route)
    }
}
