/*
 * Serializable rights entry with code, icon, title, link, display value and needLogin flag, all
 * nullable.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class RightsInfo(
    val code:String?,
    val icon:String?,
    val title:String?,
    val url:String?,
    val value:String?,
    val needLogin:Boolean?,
):Serializable{
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
