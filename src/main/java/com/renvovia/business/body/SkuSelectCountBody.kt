package com.renvovia.business.body

/**
 * A sku and how many of it are ordered.
 */
data class SkuSelectCountBody(
    val skuId: Int,
    val count: Int,
)
