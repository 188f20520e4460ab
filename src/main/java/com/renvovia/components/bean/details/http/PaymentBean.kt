/*
 * Holds four nullable String fields, so readers must handle any being absent.
 */
package com.renvovia.components.bean.details.http

data class PaymentBean(
    val amount: String?,
    val orderId: String?,
    val orderNo: String?,
    val payModel: String?
)
