/*
 * Appends a page of recommend items to the fragment's multi-type adapter through addData.
 */
package com.renvovia.details.upgrade.fragment

import app.goods.CopyableItemBean

/**
 * Recommend: List Data Append
 */
internal class GoodsListAppendAction(private val fragment: GoodsDetailFragmentV2) : kotlin.jvm.functions.Function1<List<CopyableItemBean>?, Unit> {
    override fun invoke(goodsDetailsRecommendBuilder: List<CopyableItemBean>?) {
        fragment.multiAdapter.addData(goodsDetailsRecommendBuilder)
    }
}
