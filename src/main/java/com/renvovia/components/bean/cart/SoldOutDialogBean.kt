package com.renvovia.components.bean.cart

/**
 * The goods of a checkout that are sold out; only SKUs with isOnSale 0 are listed.
 */
data class SoldOutDialogBean(
    val skus: List<SkusBean>,
) {
    data class SkusBean(
        val coverImage: String?,
        val title: String?,
        val skuCnt: Int,
        val skuValues: List<String>?,
        val isOnSale: Int,
    )
}
