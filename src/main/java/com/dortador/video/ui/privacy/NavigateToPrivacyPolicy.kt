/*
 * Click handler that opens the full privacy policy route through the given nav controller.
 */
package com.dortador.video.ui.privacy

import androidx.navigation.NavController
import com.dortador.video.ui.navigation.Screen

/**
 * 导航到隐私政策页面的操作实现
 */
class NavigateToPrivacyPolicy(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.PrivacyPolicy.route)
    }
}
