/*
 * Pairs a SkuPriceBeanV2 with a required endPriceText and a nullable enjoyText.
 */
package com.renvovia.business.bean.details

import com.renvovia.business.bean.sku.SkuPriceBeanV2

data class GetItForPriceBean(
    val skuPriceBean: SkuPriceBeanV2,
    val endPriceText: String,
    val enjoyText: String?
)
