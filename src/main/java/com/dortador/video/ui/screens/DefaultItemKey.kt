package com.dortador.video.ui.screens

/**
 * Always returns null, so the grid keys items by position.
 */
internal object DefaultItemKey : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? = null
}
