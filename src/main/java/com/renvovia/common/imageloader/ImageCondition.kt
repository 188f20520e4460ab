/*
 * Pairs a default image scene with a wifi one; either may be null.
 */
package com.renvovia.common.imageloader

import java.io.Serializable

data class ImageCondition(
    val default: ImageScene?,
    val wifi: ImageScene?
) : Serializable
