/*
 * Serializable menu group: a code and title over a nullable list of SubMenu entries.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class MenuInfo(
    val code: String?,
    val subMenuList: List<SubMenu>?,
    val title: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
