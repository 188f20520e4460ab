package com.renvovia.android.domain.home.dto

import androidx.annotation.Keep

/**
 * Layout padding in dp, as the backend sends it. h is the horizontal total, left plus right.
 */
@Keep
data class Padding(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) {
    val h: Int
        get() = left + right
}
