/*
 * Groups an address id, a coupon id and an SKU-with-count list into one parameter object; every
 * field may be null.
 */
package com.renvovia.business.bean.coupon

import androidx.annotation.Keep
import com.renvovia.business.body.SkuSelectCountBody

@Keep
data class CouponsParamsBean(
    val addressId: String?,//地址id
    val couponId: String?,//优惠券id
    val skuList: List<SkuSelectCountBody>?//sku及数量，无sku及数量，请传null
)
