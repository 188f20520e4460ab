/*
 * Immutable, Java-serializable wrapper around a single nullable URL string.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class VipCardLogo(
    val url: String?
): Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
