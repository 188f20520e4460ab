package com.renvovia.business.bean.sku

import com.renvovia.business.body.common.PriceIcon

/**
 * The price row of the V2/Ar price views; goodsId and the two flags are non-null.
 */
data class SkuPriceBeanV2(
    val goodsId: Int,
    val isVipPrice: Boolean,
    val isPromotion: Boolean,
    val originalPriceText: String?,
    val promotePriceText: String?,
    val discountValueText: String?,
    val priceIcon: PriceIcon?,
    val priceMrpText: String?,
    val priceTaxText: String?,
)
