/*
 * Immutable, Java-serializable submenu entry whose fields may all be null.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class SubMenu(
    val code: String?,
    val title: String?,
    val url: String?,
    val needLogin: Boolean?,
    val extraInfo: SubMenuExtra?
): Serializable {
    companion object {
        /**
         * Pinned so recompiling with unchanged fields keeps previously serialized objects
         * readable.
         */
        private const val serialVersionUID = -1L
    }
}
