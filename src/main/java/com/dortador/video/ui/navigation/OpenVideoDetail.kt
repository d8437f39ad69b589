/*
 * Opens a video's detail with both ids in the path, so (5, 2) gives detail/5/2.
 */
package com.dortador.video.ui.navigation

import androidx.navigation.NavHostController

class OpenVideoDetail(private val navController: NavHostController) : (Int, Int) -> Unit {
    override fun invoke(videoId: Int, cateId: Int) {
        navController.navigate("detail/$videoId/$cateId")
    }
}
