package com.renvovia.loki.callback.delegate

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Handed to a page's refresh and load-more listeners, so the page ends the body refresher's
 * animation once its request is done.
 */
class RefresherDelegate(private val refreshLayout: RefreshLayout) {

    fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    fun finishLoadMore() {
        refreshLayout.finishLoadMore()
    }
}
