/*
 * Carries prepared price texts, VIP, guide and promotion flags, discount, icon and tax data for
 * one goods id.
 */
package com.renvovia.business.bean.sku

import com.renvovia.business.body.common.PriceIcon
import com.renvovia.business.body.common.PriceIconTip

/**
 * Every field is a read-only val, so a changed price needs a new instance, such as one made with
 * copy().
 */
data class SkuPriceBean(
    val goodsId: Int,
    val isVipPrice: Boolean,
    val isVipGuide: Boolean,
    val isPromotion: Boolean,
    val originalPriceText: String?,
    val promotePriceText: String?,
    val vipPriceText: String?,
    val discountValue: String?,
    val priceIcon: PriceIcon?,
    val priceIconTip: PriceIconTip?,
    val priceMrpText: String?,
    val priceTaxText: String?,
    val currencySymbol: String?,
    val formattedPromotePrice: String?,
)
