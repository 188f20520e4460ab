/*
 * Forwards one item to the fragment body: appended at once when pendingAppend is true, otherwise
 * buffered.
 */
package com.renvovia.cart.loki

import app.loki.wrap.LokiItemWrapper

internal class AppendItemObserver(private val fragment: LokiCartFragment) : (LokiItemWrapper) -> Unit {
    override fun invoke(item: LokiItemWrapper) {
        if (fragment.pendingAppend) fragment.loki.appendBodyDataList(listOf(item))
        else fragment.pendingBodyData.add(0, item)
    }
}
