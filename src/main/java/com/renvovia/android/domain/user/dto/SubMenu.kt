/*
 * Serializable menu entry with a code, title, link and nullable login flag.
 */
package com.renvovia.android.domain.user.dto

import java.io.Serializable

data class SubMenu(
    val code: String?,
    val title: String?,
    val url: String?,
    val needLogin: Boolean?,
) :Serializable{
    companion object {
        /**
         * Fixed stream id for Java serialization.
         */
        private const val serialVersionUID = -1L
    }
}
