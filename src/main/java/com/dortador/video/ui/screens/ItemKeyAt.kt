package com.dortador.video.ui.screens

/**
 * Item Key 提供者（根据索引获取 Item 的 Key）
 */
class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Index must be within items, or the list lookup throws.
        return key(items[index])
    }
}
