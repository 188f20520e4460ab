/*
 * One page of text search results: a nullable goods list, a flag for whether another page exists,
 * the total count and a flag for showing a recommendation toast.
 */
package com.renvovia.android.domain.search.dto

import androidx.annotation.Keep
import com.renvovia.business.body.goods.GoodsItemResponseBody

@Keep
data class TextSearchResultDto(
    val goodsList: List<GoodsItemResponseBody>?,
    val hasNextPage: Boolean,
    val totalNum: Int,
    val showRecommendToast: Boolean,
)
