package com.renvovia.business.body.common

import androidx.annotation.Keep
import java.io.Serializable

/**
 * An image or video the server hands out: its address, size in px and where a tap leads.
 */
@Keep
data class MediaCommonBody(
    val url: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val type: String? = null,
    val jumpUrl: String? = null,
    /** The cover image of a video. */
    val videoCover: String? = null,
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
