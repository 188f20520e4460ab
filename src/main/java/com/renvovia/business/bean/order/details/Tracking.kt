package com.renvovia.business.bean.order.details

/**
 * Describe: (order details)
 */


data class Tracking(
    val details: List<Detail?>?,
    val imageUrl: String?,
    val name: String?,
    val queryUrl: String?,
    val showCopyFlag: Boolean?,
    val status: Int?,
    val trackingNo: String?
)
