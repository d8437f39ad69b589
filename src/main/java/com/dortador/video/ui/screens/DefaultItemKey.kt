package com.dortador.video.ui.screens

/**
 * 对任意 Item 都返回 null 的默认映射
 *
 * Always returns null, so the grid keys items by position.
 */
object DefaultItemKey : Function1<Any?, Nothing?> {
    /**
     * A null key from this mapping makes the lazy list fall back to position-based keys.
     */
    override fun invoke(item: Any?): Nothing? = null
}
