package com.renvovia.business.body.recommend

import androidx.annotation.Keep

/**
 * Request of the goods detail page's recommendations: goods like goodsIds, a page at a time, the
 * cursor continuing from the previous page.
 */
@Keep
class DetailsRecommendRequestBody(
    val pageIndex: Int,
    val pageSize: Int,
    val goodsIds: List<Int>?,
    val nextPageSign: String?,
    val scrollIdDifferent: String?,
    val scrollIdSimilar: String?,
    val visitedGoodsIdList: List<Int>?,
)
