/*
 * Pairs a price string with a separate symbol string, and both are required.
 */
package com.renvovia.android.domain.goods.bean

import androidx.annotation.Keep

@Keep
data class GetItPriceBean(
    val priceText:String,
    val priceSymbolText:String
)
