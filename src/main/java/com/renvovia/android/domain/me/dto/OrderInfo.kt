/*
 * Serializable order section with a title, an optional Action link and a nullable OrderStatus
 * list.
 */
package com.renvovia.android.domain.me.dto

import java.io.Serializable

data class OrderInfo(
    val title: String?,
    val action: Action?,
    val orderStatusList:List<OrderStatus>?,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
