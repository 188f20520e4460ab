/*
 * Holds a recommendation page request. pageSize defaults to 20, and the goods ids, page sign,
 * scroll ids and visited list are nullable.
 */
package com.renvovia.android.domain.goods.req

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RecommendReqBody(
        val pageIndex: Int,
        val pageSize: Int = 20,
        val goodsIds: List<Int>?,
        val nextPageSign: String?,
        val scrollIdDifferent: String?,
        val scrollIdSimilar: String?,
        val visitedGoodsIdList: List<Int>?): Serializable {
    companion object {
        /**
         * The fixed value keeps the serialization identifier stable instead of computing it from
         * the class shape.
         */
        private const val serialVersionUID = -1L
    }
}
