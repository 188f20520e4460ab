package com.renvovia.business.body.recommend

import androidx.annotation.Keep

/**
 * Request of one page of home recommendations, continuing from the previous page's cursor.
 */
@Keep
class HomeRecommendRequestBody {
    var pageIndex: Int = 0
    var nextPageSign: String? = null
    var visitedGoodsIdList: List<String>? = null
    var targetId: Int = 0
}
