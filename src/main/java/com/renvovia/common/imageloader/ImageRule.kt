/*
 * Image rule where hd defaults to 540, q to 85, thumb to null.
 */
package com.renvovia.common.imageloader

import java.io.Serializable

data class ImageRule(
    val hd: Int = 540,
    val thumb: Int? = null,
    val q: Int = 85
) : Serializable
