/*
 * One object serves four callbacks of the fragment's result list: grid span sizes, load-more
 * requests, pull-to-refresh, and an Action whose run() finishes the host activity.
 */
package com.renvovia.goods.search.fragment

import androidx.recyclerview.widget.GridLayoutManager
import app.goods.MultiItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xiaojinzi.component.support.Action
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

class ResultListListener(private val owner: TextSearchResultFragment) : BaseQuickAdapter.SpanSizeLookup,
    BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener, Action {
    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
        // The position indexes the adapter data directly, and `!!` requires resultAdapter to be
        // set before the grid asks for spans.
        val item = owner.resultAdapter!!.getData()[position] as MultiItemBean
        return item.spanSize
    }

    override fun onLoadMoreRequested() {
        // Only asks the view model for the next page; the adapter's load-more state is settled
        // elsewhere.
        owner.viewModel.loadMore()
    }

    override fun onRefresh() {
        owner.refreshData()
    }

    override fun run() {
        owner.requireActivity().finish()
    }
}
