/*
 * Appends a newly loaded page of goods to the end of the adapter's data; a null page is skipped,
 * while an empty list is still passed to addData.
 */
package com.renvovia.dynamic.image.search.fragment

import app.goods.CopyableItemBean
import kotlin.jvm.functions.Function1

/**
 * 观察分页加载的商品数据，追加到列表末尾。
 */
internal class GoodsListAppendHandler(private val fragment: ImageSearchFragment) : Function1<List<CopyableItemBean>?, Unit> {
    override fun invoke(goodsItemList: List<CopyableItemBean>?) {
        goodsItemList?.let {
            fragment.mBaseGoodsAdapter.addData(it)
        }
    }

}
