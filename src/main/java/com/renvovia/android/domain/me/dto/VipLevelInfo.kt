/*
 * Immutable, Java-serializable level record: nullable integer level plus optional name and color
 * strings.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class VipLevelInfo(
    val level: Int?,
    val name: String?,
    val color: String?
): Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
