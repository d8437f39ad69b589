/*
 * Groups the home lists: banners, two video lists and categories.
 */
package com.dortador.video.data.model

data class HomeData(
    val banner_list: List<Banner>,
    val search_hot: List<Video>,
    val hot_tj: List<Video>,
    val cate_list: List<Category>
)
