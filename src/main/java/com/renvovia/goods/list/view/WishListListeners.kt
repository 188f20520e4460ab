package com.renvovia.goods.list.view

import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback2.VoidAction
import app.goods.CopyableItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.goods.list.adapter.AddWishListAdapter
import kotlinx.coroutines.flow.FlowCollector
import listener.AddCartListener

/**
 * The wish-list screen's adapter and refresh callbacks, by kind: 0 goods added to the bag (the
 * wish is removed and the list loaded again), 1 an urgency countdown ran out (load again), 2 the
 * span of a row, 3 load more, 4 pull to refresh, 5 the bag count (the toolbar's dot).
 */
class WishListListeners(private val activity: AddWishListActivity, private val kind: Int) : AddCartListener,
    VoidAction, BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener, FlowCollector<Int?> {

    override fun onItemSkuChecked(
        goodsItemBean: GoodsItemBean,
        skuGroupBean: SkuGroupBean,
        position: Int,
        text: String,
        count: Int
    ): Boolean {
        activity.viewModel!!.removeWishList(goodsItemBean.goodsId) { activity.loadData() }
        return true
    }

    override fun apply() {
        activity.loadData()
    }

    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
        val adapter = activity.binding!!.recyclerView.adapter as AddWishListAdapter<*>
        return (adapter.data[position] as CopyableItemBean).spanSize
    }

    override fun onLoadMoreRequested() {
        val model = activity.viewModel!!
        if (model.currentPage <= 1 && TextUtils.isEmpty(model.cursor.nextPageSign)) {
            activity.onEventCode(2)
        } else {
            model.loadMore(model.currentPage, model.cursor, null)
        }
    }

    override fun onRefresh() {
        activity.loadData()
    }

    override suspend fun emit(value: Int?) {
        activity.binding?.rlToolbarList?.setRightUnreadDotVisible((value ?: 0) > 0)
    }
}
