/*
 * Navigates to a category list by id, so 7 opens "category_list/7", with pop options that keep
 * list screens from piling up.
 */
package com.dortador.video.ui.navigation

import androidx.navigation.NavHostController

class NavigateToCategory(
    private val navController: NavHostController
) : (Int) -> Unit {
    override fun invoke(cateId: Int) {
        navController.navigate(
            "category_list/$cateId",
            builder = PopUpToCategoryList
        )
    }
}
