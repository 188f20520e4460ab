/*
 * Request body for receiveLowestCoupon: a coupon key and optional type.
 */
package com.renvovia.android.domain.goods.bean

import androidx.annotation.Keep

@Keep
data class GetItActionBody(
    val couponKey: String,
    val couponKeyType: String?,
)
