package com.dortador.video.ui.screens

import com.dortador.video.data.model.Video

/**
 * items() 中 contentType 的默认值：对任何条目都返回 null。
 */
internal object HotRecommendDefaultKey : (Video) -> Nothing? {

    /**
     * Every item gets the same null content type, so all items share one type.
     */
    override fun invoke(video: Video): Nothing? = null
}
