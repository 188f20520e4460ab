/*
 * Serves the similar-recommendations grid in three roles: span lookup, load-more listener and
 * pull-to-refresh listener. Paging calls go to the activity's view model, and footer state goes to
 * its adapter.
 */
package com.renvovia.goods.search.view

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvovia.goods.search.viewmodel.RecommendSimilarViewModel
import app.goods.MultiItemBean
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

class RecommendSimilarListListener(
    public val activity: RecommendSimilarActivity
) : BaseQuickAdapter.SpanSizeLookup,
    BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener {
    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, i: Int): Int {
        RecommendSimilarActivity.INITIAL_PAGE
        val mAdapter = this.activity.adapter
        // The adapter must be set before the grid asks for span sizes, or this throws
        // NullPointerException. Each item's own spanSize sets how many columns it covers.
        val mAdapter2 = mAdapter!!
        return (mAdapter2.data[i] as MultiItemBean).spanSize
    }

    override fun onLoadMoreRequested() {
        RecommendSimilarActivity.INITIAL_PAGE
        val viewModel = this.activity.viewModel
        // This cast needs the view model to be a RecommendSimilarViewModel, which is where
        // loadMore() comes from.
        val viewModel2 = viewModel as RecommendSimilarViewModel
        // Nothing more to load: close the load-more footer
        if (!viewModel2.loadMore()) {
            val mAdapter = this.activity.adapter
            if (mAdapter != null) {
                mAdapter.loadMoreEnd()
            }
        }
    }

    override fun onRefresh() {
        RecommendSimilarActivity.INITIAL_PAGE
        val viewModel = this.activity.viewModel
        // With no view model yet, a pull-to-refresh does nothing.
        if (viewModel != null) {
            viewModel.refresh()
        }
    }
}
