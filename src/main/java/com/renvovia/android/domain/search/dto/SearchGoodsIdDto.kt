/*
 * Wraps a nullable goods list; null and an empty list are distinct cases.
 */
package com.renvovia.android.domain.search.dto

import androidx.annotation.Keep
import com.renvovia.business.body.goods.GoodsItemResponseBody

@Keep
data class SearchGoodsIdDto(

    val goods: List<GoodsItemResponseBody>?

)
