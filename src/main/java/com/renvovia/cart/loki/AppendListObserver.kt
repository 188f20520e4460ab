/*
 * Forwards a list to the body, or buffers it when appending is not enabled yet, then ends
 * load-more.
 */
package com.renvovia.cart.loki

import app.loki.wrap.LokiItemWrapper

internal class AppendListObserver(private val fragment: LokiCartFragment) : (List<LokiItemWrapper>) -> Unit {
    override fun invoke(list: List<LokiItemWrapper>) {
        if (fragment.pendingAppend) fragment.loki.appendBodyDataList(list) else fragment.pendingBodyData.addAll(list)
        // Runs in both branches, so the load-more indicator stops even when the data is only
        // buffered.
        fragment.refresherDelegate?.finishLoadMore()
    }
}
