/*
 * Immutable, Java-serializable pairing of an optional image string with an optional title.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class VipRight(
    val image: String?,
    val title: String?
): Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
