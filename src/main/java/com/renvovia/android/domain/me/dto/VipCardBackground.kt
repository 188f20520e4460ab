/*
 * Immutable, Java-serializable image reference: optional URL with optional integer width and
 * height.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class VipCardBackground(
    val url: String?,
    val width: Int?,
    val height: Int?
): Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
