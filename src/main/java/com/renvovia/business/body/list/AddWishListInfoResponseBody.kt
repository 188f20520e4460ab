package com.renvovia.business.body.list

import com.renvovia.business.body.goods.GoodsItemResponseBody
import java.io.Serializable

/**
 * Body of ListApi.getAddWishListInfo: one page of the wish list, with the sign the next page is
 * asked for by (the request's "wp").
 */
class AddWishListInfoResponseBody : Serializable {
    var informationBOList: List<GoodsItemResponseBody>? = null
    var hasNextPage: Boolean = false
    var nextPageSign: String? = null
}
