/*
 * Listener called to load more body content, given a RefresherDelegate.
 */
package com.renvovia.loki.callback

import com.renvovia.loki.callback.delegate.RefresherDelegate

interface OnBodyLoadMoreListener {
    fun onLoadMore(delegate: RefresherDelegate)
}
