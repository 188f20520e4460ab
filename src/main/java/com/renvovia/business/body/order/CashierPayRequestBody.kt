package com.renvovia.business.body.order

/**
 * Request for the cashier page of an order: the order and the chosen payment option.
 */
data class CashierPayRequestBody(
    val orderNo: String,
    val paymentOption: Map<String, Any?>?,
)
