/*
 * Routes the category detail list's callbacks to its activity and view model: grid span sizes,
 * load-more and pull-to-refresh.
 */
package com.renvovia.goods.category.detail

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvovia.goods.category.detail.viewmodel.CategoryDetailViewModel
import app.goods.MultiItemBean
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

class CategoryDetailAdapterListener(
    val activity: CategoryDetailActivity
) : BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
        // Span width comes from each item; the adapter must be set, or the !! throws.
        return (activity.adapter!!.data[position] as MultiItemBean).spanSize
    }

    override fun onLoadMoreRequested() {
        val viewModel = activity.viewModel
        // A missing view model, or loadMore returning false, ends paging so the footer stops
        // asking for more.
        if (viewModel == null || !viewModel.loadMore()) {
            activity.adapter?.loadMoreEnd()
        }
    }

    override fun onRefresh() {
        val viewModel = activity.viewModel
        if (viewModel != null) {
            // categoryId must be set before a refresh, or the !! throws.
            val categoryId = activity.categoryId!!
            activity.selectedOption?.quickOption?.id
            viewModel.refresh(categoryId)
        }
    }
}
