/*
 * Parcelable banner entry; img_url is required, while title and link_url may be null.
 */
package com.dortador.video.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Banner(
    val id: Int,
    val title: String?,
    val img_url: String,
    val link_url: String?
) : Parcelable
