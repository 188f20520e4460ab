/*
 * Holds one page of similar-goods recommendations: its paging position, whether more pages follow,
 * a main goods image, the goods items and filter lists.
 */
package com.renvovia.android.domain.goods.dto

import androidx.annotation.Keep
import com.renvovia.business.body.goods.GoodsItemResponseBody
import com.renvovia.business.body.list.FilterListBody

@Keep
data class RecommendSimilarDto(
    val pageIndex: Int?,
    val pageSize: Int?,
    val hasNextPage: Boolean,
    val mainGoodsImg: String?,
    val goodsInfo: List<GoodsItemResponseBody>? = null,
    val screenList: List<FilterListBody>? = null,
)
