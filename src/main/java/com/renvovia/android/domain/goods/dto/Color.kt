/*
 * Holds the background and font colour strings that CategoryItemInfo uses for styling.
 */
package com.renvovia.android.domain.goods.dto

import java.io.Serializable

data class Color (
    val bgColor: String,
    val fontColor: String
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
