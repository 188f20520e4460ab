package com.renvovia.business.bean.details

/**
 * Adds a number of one SKU to the cart; activeType, deleteCartItem and skcPGs say where the
 * add comes from.
 */
data class AddCartRequestBody(
    val skuId: Int,
    val count: Int,
) {
    var activeType: String? = null
    var deleteCartItem: Boolean = false
    var skcPGs: String? = null
}
