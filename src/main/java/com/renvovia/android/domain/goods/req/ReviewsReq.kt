/*
 * Describes a reviews page request; sizeIdList defaults to null when it is not given.
 */
package com.renvovia.android.domain.goods.req

import androidx.annotation.Keep

@Keep
data class ReviewsReq(
    val goodsId: Int,
    val page: Int,
    val pageSize: Int,
    val sortType: Int,
    val hasImage: Int,
    val sizeIdList: List<String>? = null
)
