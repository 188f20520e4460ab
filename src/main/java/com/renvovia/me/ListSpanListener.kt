/*
 * Forwards grid span sizing, load-more and pull-to-refresh callbacks to BrandMeFragment.
 */
package com.renvovia.me

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

class ListSpanListener(
    @JvmField val fragment: BrandMeFragment,
) : OnRefreshListener, BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.RequestLoadMoreListener {

    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
        // Throws if the adapter or the item at position is null.
        return fragment.recommendedAdapter!!.data[position]!!.spanSize
    }

    override fun onLoadMoreRequested() {
        fragment.refreshViewModel()
    }

    override fun onRefresh() {
        fragment.reloadPage()
    }
}
