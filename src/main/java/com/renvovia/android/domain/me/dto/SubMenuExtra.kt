/*
 * Immutable, Java-serializable pair of optional button texts, nested in SubMenu's extraInfo.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class SubMenuExtra(
    val menuButtonText: String?,
    val meButtonText: String?
): Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
