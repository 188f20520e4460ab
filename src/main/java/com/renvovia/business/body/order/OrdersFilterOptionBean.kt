/*
 * Holds one order filter choice, its unread count and whether it is selected.
 */
package com.renvovia.business.body.order

/**
 * When omitted, unReadNum defaults to 0 and checked to false.
 */
data class OrdersFilterOptionBean(
    val key: String?,
    val title: String?,
    val unReadNum: Int = 0,
    var checked: Boolean = false,
)
