/*
 * Serializable menu holding a code, a title and a nullable list of SubMenu items.
 */
package com.renvovia.android.domain.user.dto

import java.io.Serializable

data class MenuInfo (
    val code: String?,
    val subMenuList: List<SubMenu>?,
    val title: String?
):Serializable {
    companion object {
        /**
         * Fixed stream id for Java serialization.
         */
        private const val serialVersionUID = -1L
    }
}
