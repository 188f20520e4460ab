package com.renvovia.business.body.details

/**
 * Subscribes to (4) or cancels (5) the back-in-stock notice of one sku.
 */
data class SkuSubscribeReq(
    val goodsId: Int,
    val skuGroupId: Int,
    val isSubscribed: Int,
)
