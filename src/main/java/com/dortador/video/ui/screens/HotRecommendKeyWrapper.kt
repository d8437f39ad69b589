/*
 * Turns a per-video key function into an index lookup. The key must be non-null, and an index
 * outside items throws.
 */
package com.dortador.video.ui.screens

import com.dortador.video.data.model.Video

/**
 * 按索引取出条目后交给 key 函数。
 */
internal class HotRecommendKeyWrapper(
    private val key: (Video) -> Any,
    private val items: List<Video>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
