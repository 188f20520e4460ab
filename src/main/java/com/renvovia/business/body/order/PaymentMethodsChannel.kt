package com.renvovia.business.body.order

/**
 * Desc: 支付接口渠道
 */
data class PaymentMethodsChannel(
    val name: String,
    val available: Boolean,
    val code: String,
    val icon: String,
    val text: String,
    val discount: PaymentMethodsChannelDiscount,
    var checked: Boolean = false
)
