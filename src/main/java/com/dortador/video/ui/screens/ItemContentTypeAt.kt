package com.dortador.video.ui.screens

/**
 * Item Content Type 提供者（根据索引获取 Item 的 Content Type）
 */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Index must be within items, or the list lookup throws.
        return contentType(items[index])
    }
}
