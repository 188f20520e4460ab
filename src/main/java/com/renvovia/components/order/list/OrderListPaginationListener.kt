/*
 * Connects the refresh layout's pull-to-refresh and load-more gestures to the pagination. Each
 * gesture looks up a matching action in the current block's event list and runs it in a coroutine
 * on the context's scope. If the block has no events or no matching action, the gesture is
 * finished at once.
 */
package com.renvovia.components.order.list

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.renvovia.components.util.LokiComponentUtil
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch

class OrderListPaginationListener(
    private val pagination: OrderListPagination,
) : OnLoadMoreListener, OnRefreshListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val domBlock = pagination.domBlock
        if (domBlock == null || domBlock.eventList.isNullOrEmpty()) {
            // Finishing here stops the loading footer, since there is nothing to load.
            pagination.binding.refreshLayout.finishLoadMore(true)
            return
        }
        // A null result means the block declares no "onScroll"/"loadMore" action.
        val actionBean = LokiComponentUtil.findActionBean(
            domBlock,
            "onScroll", "loadMore"
        )
        if (actionBean == null) {
            pagination.binding.refreshLayout.finishLoadMore(true)
            return
        }
        // No finish call follows on this path, so the layout stays in its loading state until the
        // launched work ends it.
        pagination.lokiContext!!.scope?.launch {
            pagination.doLoadMore(actionBean)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val domBlock = pagination.domBlock
        if (domBlock == null || domBlock.eventList.isNullOrEmpty()) {
            pagination.binding.refreshLayout.finishRefresh()
            return
        }
        val actionBean = LokiComponentUtil.findActionBean(
            domBlock,
            "onRefresh",
            "refresh"
        )
        if (actionBean == null) {
            pagination.binding.refreshLayout.finishRefresh()
            return
        }
        pagination.lokiContext!!.scope?.launch {
            pagination.doRefresh(actionBean)
        }
    }

}
