/*
 * Sets the cart refresher's footer texts. Loading and refreshing share one localized string,
 * failure has its own, and the finished label is a single space.
 */
package com.renvovia.cart.loki

import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.loki.callback.delegate.RefresherLabelDelegate

class LokiCartRefresherLabels(private val fragment: LokiCartFragment) : ((RefresherLabelDelegate) -> Unit) {
    override fun invoke(it: RefresherLabelDelegate) {
        it.setRefresherFooterLoading(fragment.getString(R.string.ubc_loading))
        it.setRefresherFooterRefreshing(fragment.getString(R.string.ubc_loading))
        it.setRefresherFooterFinish(" ")
        it.setRefresherFooterFailed(fragment.getString(R.string.common_text_load_failed))
    }
}
