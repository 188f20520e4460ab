package com.renvovia.business.body.goods

/**
 * A goods picture with an optional caption over it.
 */
data class ItemBean(
    val image: String? = null,
    val coverText: String? = null,
)
