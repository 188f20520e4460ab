/*
 * Serializable entry with code, icon, title, link and display value, plus a needLogin flag; every
 * field is nullable.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class AssetInfo(
    val code: String?,
    val icon: String?,
    val title: String?,
    val url: String?,
    val value: String?,
    val needLogin: Boolean?,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
