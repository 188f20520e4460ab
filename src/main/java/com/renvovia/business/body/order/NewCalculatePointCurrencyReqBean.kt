package com.renvovia.business.body.order

/**
 * Asks what the given number of points is worth in the order's currency.
 */
data class NewCalculatePointCurrencyReqBean(val userPointAmount: Long)
