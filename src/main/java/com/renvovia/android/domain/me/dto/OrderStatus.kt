/*
 * Serializable order status entry with the same six nullable fields as AssetInfo and RightsInfo.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class OrderStatus(
    val code:String?,
    val icon:String?,
    val title:String?,
    val url:String?,
    val value:String?,
    val needLogin:Boolean?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
