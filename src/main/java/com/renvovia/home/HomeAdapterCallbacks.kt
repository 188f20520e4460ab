/*
 * Forwards the home adapter's span-size, load-more and refresh callbacks to NewBrandHomeFragment,
 * so that one object can be registered for all three.
 */
package com.renvovia.home

import androidx.recyclerview.widget.GridLayoutManager
import app.goods.MultiItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshContainer
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as OnLoadMoreListener

class HomeAdapterCallbacks(
    private val fragment: NewBrandHomeFragment
) : BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.RequestLoadMoreListener,
    OnLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshContainer) {
        fragment.onRefresh(refreshLayout)
    }

    /**
     * Every item in the adapter data must be a MultiItemBean, and its spanSize is the number of
     * grid columns that the item takes.
     */
    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int =
        (fragment.adapter.data[position] as MultiItemBean).spanSize

    override fun onLoadMoreRequested() {
        fragment.loadMore()
    }
}
