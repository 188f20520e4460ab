/*
 * Groups nullable styling values for promote price and currency symbol text, so a caller must
 * handle any field missing.
 */
package com.renvovia.business.body.common

data class PriceConfig(
    /**
     * 价格、符号字体样式
     * */
    val promotePriceFontStyle: String?,
    /**
     * 价格字体粗细
     * */
    val promotePriceFontWeight: Int?,
    /**
     * 货币符号文字大小
     * */
    val currencySymbolTextSize: Int?,
    /**
     * 价格文字大小
     * */
    val formattedPromotePriceSize: Int?
)
