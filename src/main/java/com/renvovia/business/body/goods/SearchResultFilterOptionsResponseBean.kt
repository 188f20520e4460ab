package com.renvovia.business.body.goods

import androidx.annotation.Keep

/**
 * Filter options of a text search: the filter list, the goods of the expanded words, and a
 * jumpUrl that, when set, replaces the result page.
 */
@Keep
class SearchResultFilterOptionsResponseBean {
    var jumpUrl: String? = null
    var screenList: List<com.renvovia.business.body.list.FilterListBody>? = null
    var expandWordList: List<GoodsItemResponseBody>? = null
}
