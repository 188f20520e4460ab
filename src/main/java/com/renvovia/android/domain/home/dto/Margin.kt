package com.renvovia.android.domain.home.dto

import androidx.annotation.Keep

/**
 * Module margins in dp, as the backend sends them. h is the horizontal total, left plus right.
 */
@Keep
data class Margin(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) {
    val h: Int
        get() = left + right
}
