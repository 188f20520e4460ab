package com.renvovia.android.domain.home.dto

import androidx.annotation.Keep

/**
 * The material of a home resource: an image, or a video with its cover, its size in px and the
 * link it opens.
 */
@Keep
data class Banner(
    val resourceId: String? = null,
    val url: String = "",
    val videoCover: String? = null,
    val isVideo: Boolean = false,
    val width: Int = 0,
    val height: Int = 0,
    val jumpUrl: String? = null
)
