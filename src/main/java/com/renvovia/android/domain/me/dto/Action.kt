/*
 * Serializable pair of display text and an optional jump URL.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class Action(
    val jumpUrl: String?,
    val text: String
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID stops Java serialization from deriving one from the class
         * shape.
         */
        private const val serialVersionUID: Long = -1L
    }
}
