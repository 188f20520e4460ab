package com.renvovia.business.bean.order.details

/**
 * Describe: (order details)
 */


data class TrackingInfoVO(
    val shippingLinkUrl: String?,
    val shippingName: String?,
    val shippingNameImage: String?,
    val shippingNo: String?,
    val skus: List<OrderSkuBean>?
)
