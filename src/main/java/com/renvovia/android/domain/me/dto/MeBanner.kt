/*
 * Serializable banner image URL with optional width and height; all three may be null.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class MeBanner(
    val url: String?,
    val width: Int?,
    val height: Int?,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
