/*
 * Pairs a background colour and a font colour, both held as nullable strings.
 */
package com.renvovia.android.domain.goods.dto

import androidx.annotation.Keep

@Keep
data class ThemeColor(
    val backgroundColor: String?,
    val fontColor: String?
)
