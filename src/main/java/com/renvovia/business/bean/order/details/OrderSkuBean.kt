package com.renvovia.business.bean.order.details

/**
 * One goods line of an order package: its picture and how many of it.
 */
data class OrderSkuBean(
    val coverImage: String?,
    val skuCnt: Int,
)
