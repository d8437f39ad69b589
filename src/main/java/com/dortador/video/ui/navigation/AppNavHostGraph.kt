/*
 * Registers every app screen route on a navigation graph, pairing each route with a destination
 * content lambda built around one shared NavHostController. Because an instance is a function of
 * NavGraphBuilder, it can be passed wherever a graph-building block is expected. All destinations
 * then navigate through the same controller that hosts them, so back-stack operations in any
 * screen act on this one graph.
 */
package com.dortador.video.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

class AppNavHostGraph(
    private val navController: NavHostController
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraph: NavGraphBuilder) {
        navGraph.composable(Screen.Home.route, content = HomeDestination(navController))
        navGraph.composable(Screen.Category.route, content = CategoryDestination(navController))
        navGraph.composable(Screen.Favorite.route, content = FavoriteDestination(navController))
        navGraph.composable(Screen.Detail.route, content = DetailDestination(navController))
        navGraph.composable(Screen.Search.route, content = SearchDestination(navController))
        // PopUpToCategoryList pops entries of this same route.
        navGraph.composable(Screen.CategoryList.route, content = CategoryListDestination(navController))
        navGraph.composable(Screen.PrivacyPolicy.route, content = PrivacyPolicyDestination(navController))
        navGraph.composable(Screen.Settings.route, content = SettingsDestination(navController))
    }
}
