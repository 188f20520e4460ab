package com.renvovia.business.body.list

/**
 * Names one goods in a wish-list request.
 */
data class GoodsIdBody @JvmOverloads constructor(
    val goodsId: Int,
    val goodSn: String? = null,
)
