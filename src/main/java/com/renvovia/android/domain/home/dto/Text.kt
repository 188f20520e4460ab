package com.renvovia.android.domain.home.dto

import androidx.annotation.Keep

/**
 * A module's title, description or action: its text, link, and whether the title scrolls as a
 * marquee.
 */
@Keep
data class Text(
    val text: String?,
    val jumpUrl: String?,
    val isCarousel: Boolean? = false
)
