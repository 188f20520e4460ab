package com.renvovia.business.body.search

import com.renvovia.business.body.goods.GoodsItemResponseBody
import com.renvovia.business.body.list.FilterListBody
import java.io.Serializable

/**
 * One page of goods found by a picture, the filters that apply to them and the search id that
 * asks for the next page; pictureId and mode name the picture searched and how.
 */
data class SearchImageListResponseBody(
    val goodsInfo: List<GoodsItemResponseBody>? = null,
    val screenList: List<FilterListBody>? = null,
    val searchId: String? = null,
    val hasNextPage: Boolean = false,
    val pictureId: String? = null,
    val mode: String? = null,
) : Serializable
