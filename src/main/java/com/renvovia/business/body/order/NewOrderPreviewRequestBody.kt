package com.renvovia.business.body.order

/**
 * Desc: 初始化数据
 */
data class NewOrderPreviewRequestBody(
    val token: String,
    val payModel: String?,
    val removeSkus: List<TradeInSkuBean>?,
    var redemptionSkuId: String?,
    var userPointAmount: Int?,
    var userPointType: String?,
    val viewMore: Boolean?,
    val paymentOption: Map<String,Any?>?,
    val pageRequest: Boolean? = null,
)
