/*
 * Holds the goods ID, SKU, paging and optional screen and filter inputs of a similar-goods request
 * as a serializable value, so callers can leave out screening and filtering.
 */
package com.renvovia.android.domain.goods.req

import androidx.annotation.Keep
import com.renvovia.business.bean.goods.GoodsModelInfo
import java.io.Serializable

/**
 *
 * 相似商品接口请求体modle
 */
@Keep
data class SimilarGoodsReq(
    val goodsId: Int,
    val skuId: String?,
    val pageIndex: Int,
    val pageSize: Int,
    val useScreen: Boolean = false,
    val screenParam: Map<Int, String?>? = null,
    val filterGoodsIdList: List<String>? = null,
    val multiTopGoodsIdList: List<GoodsModelInfo>? = null,
    val pgType: String? = null
) : Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable as long as this value stays
     * unchanged.
     */
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
