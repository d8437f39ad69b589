/*
 * Each destination pairs a navigation route string with the title shown for it.
 */
package com.dortador.video.ui.navigation

/**
 * 屏幕路由
 */
sealed class Screen(val route: String, val title: String) {
    object Home : Screen("home", "首页")
    object Category : Screen("category", "分类")
    object Search : Screen("search", "搜索")
    object Favorite : Screen("favorite", "我的")
    object Settings : Screen("settings", "设置")
    /**
     * Braced segments are path arguments filled in per navigation, here the category id.
     */
    object CategoryList : Screen("category_list/{cateId}", "视频列表")
    object Detail : Screen("detail/{videoId}/{cateId}", "视频详情")
    object PrivacyPolicy : Screen("privacy_policy", "隐私政策")
}
