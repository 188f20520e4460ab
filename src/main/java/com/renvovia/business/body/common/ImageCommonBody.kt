package com.renvovia.business.body.common

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A banner-like image: imageUrl is the picture, url and jumpUrl where a tap leads; size in px.
 */
@Keep
data class ImageCommonBody(
    val imageUrl: String? = null,
    val url: String? = null,
    val jumpUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0,
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
