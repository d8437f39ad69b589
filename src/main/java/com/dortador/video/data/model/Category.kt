/*
 * Parcelable category with an id and name; icon defaults to null when absent.
 */
package com.dortador.video.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(
    val id: Int,
    val name: String,
    val icon: String? = null  // icon可能为空
) : Parcelable
