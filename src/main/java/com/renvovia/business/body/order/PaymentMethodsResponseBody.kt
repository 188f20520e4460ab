package com.renvovia.business.body.order

/**
 * Desc: 支付接口返回
 */
data class PaymentMethodsResponseBody(
    val lastPayType: String,
    val payChannels: List<PaymentMethodsChannel>
)
