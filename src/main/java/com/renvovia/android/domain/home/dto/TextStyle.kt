package com.renvovia.android.domain.home.dto

/**
 * Font style values of a module theme.
 */
class TextStyle {
    companion object {
        const val BOLD = "bold"

        fun isBold(style: String?): Boolean = BOLD.equals(style, true)
    }
}
