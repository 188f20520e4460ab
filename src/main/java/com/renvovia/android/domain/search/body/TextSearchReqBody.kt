/*
 * Holds the request body for the text search POST. Only keyword and source must be given; the
 * other fields default to null, page index 1 and page size 20.
 */
package com.renvovia.android.domain.search.body

import com.renvovia.business.bean.goods.GoodsModelInfo

data class TextSearchReqBody(
    val keyword: String?,
    val source: Int,
    val screenParam: Map<Int, String>? = null,
    val visitedGoodsIdList: List<String>? = null,
    val multiTopGoodsIdList: List<GoodsModelInfo>? = null,
    val pgType: String? = null,
    val pageIndex: Int = 1,
    val pageSize: Int = 20,
)
