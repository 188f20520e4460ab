package com.renvovia.business.bean.order.details

/**
 * Describe: (order details)
 */
data class OrderDetailsPackagesListResponseBean(
    val infoText: String?,
    val trackingInfoVOList: List<TrackingInfoVO>?
)
