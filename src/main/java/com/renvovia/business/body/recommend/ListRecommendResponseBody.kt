package com.renvovia.business.body.recommend

import androidx.annotation.Keep
import com.renvovia.business.body.goods.GoodsItemResponseBody

/**
 * One page of recommended goods, with the cursors of the next page.
 */
@Keep
class ListRecommendResponseBody {
    var informationBOList: List<GoodsItemResponseBody>? = null
    var hasNextPage: Boolean = false

    /** The same flag under the name the cart and order observers read. */
    val isHasNextPage: Boolean
        get() = hasNextPage
    var nextPageSign: String? = null
    var scrollIdDifferent: String? = null
    var scrollIdSimilar: String? = null
    var showRecommendToast: Boolean = false
}
