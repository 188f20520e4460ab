/*
 * Nullable level string plus six nullable ImageRule slots: hd, 1_1 through 1_4, and color.
 */
package com.renvovia.common.imageloader

import java.io.Serializable

data class ImageScene(
    val level: String?,
    val hd: ImageRule?,
    val `1_1`: ImageRule?,
    val `1_2`: ImageRule?,
    val `1_3`: ImageRule?,
    val `1_4`: ImageRule?,
    val color: ImageRule?,
) : Serializable
