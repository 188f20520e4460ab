/*
 * Serves the activity's list as its refresh, load-more and grid-span callbacks, passing refresh
 * and load-more requests to the view model and taking each row's span from its MultiItemBean.
 */
package com.renvovia.goods.activity

import androidx.recyclerview.widget.GridLayoutManager
import app.goods.MultiItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

class ActivityPageListener(
    val activity: ActivityPageActivity,
) : OnRefreshListener, BaseQuickAdapter.SpanSizeLookup,
    BaseQuickAdapter.RequestLoadMoreListener {

    //列表分割
    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
        return (activity.adapter!!.data[position] as MultiItemBean).spanSize
    }

    //加载更多
    override fun onLoadMoreRequested() {
        // A false result, or a null view model, marks load-more as ended on the adapter.
        val loaded = activity.viewModel?.loadMore() == true
        if (!loaded) {
            activity.adapter?.loadMoreEnd()
        }
    }

    //刷新时触发
    override fun onRefresh() {
        activity.viewModel?.refresh((activity.activityId)!!)
    }

}
