package com.renvovia.android.domain.goods.bean

import androidx.annotation.Keep
import com.renvovia.business.body.common.ImageCommonBody

/**
 * One discount row of the "get it for" price breakdown. actionType names what the action label does
 * (log in, receive a coupon, ...), actionBody is what a coupon request sends; after a coupon is
 * received actionDesc holds the success text and actionType is cleared. currentState is 1 while the
 * row is expanded.
 */
@Keep
data class GetItDiscountItem(
    val saveUpToIcon: ImageCommonBody?,
    val saveUpToDesc: String?,
    val saveUpToPrice: GetItPriceBean,
    val discountTitle: String?,
    val discountSubTitle: String?,
    var actionType: String?,
    var actionDesc: String?,
    val actionBody: GetItActionBody?,
    var currentState: Int = 0
)
