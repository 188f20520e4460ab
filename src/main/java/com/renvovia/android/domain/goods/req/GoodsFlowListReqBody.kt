/*
 * Carries the paging, filter, visit-history and pinned-goods fields of a goods flow list request.
 * @Keep stops shrinking from renaming these fields, so serialized keys stay as declared.
 */
package com.renvovia.android.domain.goods.req

import androidx.annotation.Keep
import com.renvovia.business.bean.goods.GoodsModelInfo

@Keep
data class GoodsFlowListReqBody(
    val flowId: String,
    val flowType: String,
    val pageIndex: Int,
    val pageSize: Int,
    val quickOptionId: String?,
    val require: String?,
    val screenParam: Map<Int, String>?,
    val visitedGoodsIdList: List<String>?, //当前浏览过的goodsId
    val multiTopGoodsIdList: List<GoodsModelInfo>?, //置顶的商品需要穿给后台
    val pgType: String?//页面来源
)
