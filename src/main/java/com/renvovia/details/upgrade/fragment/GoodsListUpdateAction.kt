/*
 * Replaces the recommend list in the multi-type adapter and turns load-more back on. After a short
 * delay it refreshes the color and shop-the-look views, and it re-syncs an open tordeRa pop with
 * the current selection.
 */
package com.renvovia.details.upgrade.fragment

import android.view.View
import app.goods.CopyableItemBean

/**
 * Recommend: List Data Update
 */
internal class GoodsListUpdateAction(private val fragment: GoodsDetailFragmentV2) : kotlin.jvm.functions.Function1<List<CopyableItemBean>?, Unit> {
    override fun invoke(goodsDetailsRecommendBuilder: List<CopyableItemBean>?) {
        // Every step below touches views, so nothing runs once the fragment is detached or its
        // binding is null.
        if (!fragment.isAdded || fragment.binding == null) {
            return
        }
        // A first item with itemType 1000 hides the bottom bar and the loading view; a null or
        // empty list leaves both as they are.
        if (goodsDetailsRecommendBuilder != null && !goodsDetailsRecommendBuilder.isEmpty() && goodsDetailsRecommendBuilder[0].itemType == 1000) {
            fragment.hideBottomBar()
            fragment.loadingView?.visibility = View.GONE
        }
        fragment.multiAdapter.setNewData(goodsDetailsRecommendBuilder)
        fragment.multiAdapter.setEnableLoadMore(true)
        // Runs 200 ms later through the root view and checks isAdded again, because the fragment
        // can detach during that gap.
        fragment.binding.root.postDelayed({
            if (fragment.isAdded) {
                fragment.refreshColorItem()
                fragment.updateShopTheLook()
            }
        }, 200L)
        val wearPop = fragment.tordeRaPopView
        if (wearPop != null && wearPop.isShow()) {
            // This only happens while the pop is showing. The entry found for selectedIndex
            // replaces the pop's data and its adapter goods, and a missing entry leaves the pop
            // unchanged.
            val tordeRaData = fragment.findTordeRaById(fragment.detailsDataCache.selectedIndex)
            val tordeRaPopView = fragment.tordeRaPopView
            if (tordeRaPopView != null && tordeRaData != null) {
                tordeRaPopView.tordeRaData = tordeRaData
                tordeRaPopView.tordeRaAdapter?.updateGoods(tordeRaData.goods, true)
            }
        }
    }
}
