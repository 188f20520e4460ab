/*
 * Handles a fresh goods result. It ends the pager's loading, records the searched file as the
 * result image, notifies the loading listener, replaces the adapter data and scrolls to the top.
 */
package com.renvovia.dynamic.image.search.fragment

import com.drake.statelayout.StateLayout
import app.goods.CopyableItemBean
import kotlin.jvm.functions.Function1

/**
 * 观察商品列表数据。
 * 空数据时显示 EMPTY，有数据时替换列表。
 */
internal class GoodsListReplaceHandler(private val fragment: ImageSearchFragment) : Function1<List<CopyableItemBean>?, Unit> {
    override fun invoke(goodsItemList: List<CopyableItemBean>?) {
        fragment.pager.onLoadFinish()
        // 保存当前请求的图片作为结果图片
        fragment.originalFile = fragment.selectedFile
        fragment.loadingListener?.invoke(goodsItemList)
        // A null list keeps the old adapter data, but like an empty list it still reaches the
        // StateLayout call below.
        if (goodsItemList != null) {
            fragment.mBaseGoodsAdapter.setNewData(goodsItemList)
        }
        fragment.binding.recyclerView.scrollToPosition(0)
        if (goodsItemList.isNullOrEmpty()) {
            StateLayout.h(fragment.binding.stateLayout)
        }
    }

}
