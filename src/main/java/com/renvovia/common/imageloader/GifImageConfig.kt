/*
 * Single enable flag, defaulting to true, kept through shrinking by @Keep.
 */
package com.renvovia.common.imageloader

import androidx.annotation.Keep

@Keep
data class GifImageConfig(
    val enable: Boolean = true,
)
