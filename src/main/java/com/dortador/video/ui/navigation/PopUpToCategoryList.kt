/*
 * Holds the navigation options used when a category list opens: pop back to the newest category
 * list entry and remove it too.
 */
package com.dortador.video.ui.navigation

import androidx.navigation.NavOptionsBuilder

private val PopUpToCategoryListOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screen.CategoryList.route) {
        inclusive = true
    }
}

object PopUpToCategoryList : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.PopUpToCategoryListOptions()
    }
}
