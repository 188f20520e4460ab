/*
 * Holds price display data: prefix text, symbol, integer price and optional suffix, each with its
 * own color string, plus optional icons.
 */
package com.renvovia.android.domain.goods.bean

import androidx.annotation.Keep
import com.renvovia.business.body.common.MediaCommonBody

@Keep
data class GetItForBean(
    val backgroundColor: String?,
    val preIcon: MediaCommonBody?,
    val detailInfo: GetItDetailInfo,
    val pricePrefixText: String,
    val pricePrefixTextColor: String,
    val price: Int,
    val priceSymbolText: String,
    val priceColor: String,
    val priceSuffixText: String?, // 可能没有
    val priceSuffixTextColor: String?,
    val icon: MediaCommonBody?,
    val newUserCoupon: Boolean,
    val discountValueFromSalePriceText:String?,
    val discountAmountFromSalePriceText:String?
)
