/*
 * Links body refresh and load-more to the fragment and view model. It also turns exposure events
 * into tracking and a recommendation popup. Both refresh paths store the refresher so observers
 * can finish it later.
 */
package com.renvovia.cart.loki

import android.view.View
import com.renvovia.android.infrastructure.component.biz.goods.card.UbcGoodsCard
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.loki.callback.OnBodyLoadMoreListener
import com.renvovia.loki.callback.OnBodyRefreshListener
import com.renvovia.loki.callback.delegate.RefresherDelegate
import exposure.ExposureCallback
import exposure.CartExpoRecord
import albedor.EventTracker

/**
 * 刷新/加载回调与曝光回调。
 */
class LokiCartCallbacks(private val fragment: LokiCartFragment) :
    OnBodyRefreshListener, OnBodyLoadMoreListener, ExposureCallback {
    override fun onRefresh(refresher: RefresherDelegate) {
        // CartRenderObserver later calls finishRefresh on this stored refresher.
        fragment.refresherDelegate = refresher
        // Clears the cached flag so the next render recomputes whether common goods exist.
        fragment.lokiContext.extend.remove("has_cart_common_goods")
        fragment.requestCart(true)
    }

    override fun onLoadMore(refresher: RefresherDelegate) {
        fragment.refresherDelegate = refresher
        // Fetches more only past page 1 while pages remain; on page 1 or when noMorePages is set,
        // load-more ends at once.
        if (fragment.viewModel.page > 1 && !fragment.viewModel.noMorePages) fragment.viewModel.getRecommendData(false)
        else refresher.finishLoadMore()
    }

    override fun onExposure(view: View, item: Any?) {
        // The label joins goods id, group sort and item sort with colons, e.g.
        // goods:<id>:<group>:<item>.
        if (item is CartExpoRecord) EventTracker.trackShow(
            "BAG:goods",
            "goods:${item.goodsId}:${item.groupSort}:${item.itemSort}"
        )
        if (view is UbcGoodsCard && fragment.viewModel.showRecommendToast) BottomPopHelper.showWithDefaultMargin(
            fragment.requireActivity(), fragment.binding.myFragmentContainer
        )
    }
}
