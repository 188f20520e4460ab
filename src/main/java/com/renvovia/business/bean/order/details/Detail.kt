package com.renvovia.business.bean.order.details

/**
 * Describe: (order details)
 */


data class Detail(
    val content: String?,
    val date: String?,
    val imageUrl: String?,
    val location: String?,
    val queryUrl: String?,
    val showCopyFlag: Boolean?,
    val status: Int?,
    val trackingNo: String?
)
