package com.renvovia.business.bean.order.details

/**
 * Describe: (order details)
 */


data class OrderDetailsTrackingInfoResponseBean(
        val shippingLinkUrl: String?,
        val shippingName: String?,
        val shippingNameImage: String?,
        val shippingNo: String?,
        val trackings: List<Tracking>?
)
