package com.renvovia.loki.callback.delegate

/**
 * The texts the body refresher's load-more footer shows while loading, refreshing, when all is
 * loaded and when loading failed.
 */
object RefresherLabelDelegate {
    var footerLoading: String? = null
        private set
    var footerRefreshing: String? = null
        private set
    var footerFinish: String? = null
        private set
    var footerFailed: String? = null
        private set

    fun setRefresherFooterLoading(text: String) {
        footerLoading = text
    }

    fun setRefresherFooterRefreshing(text: String) {
        footerRefreshing = text
    }

    fun setRefresherFooterFinish(text: String) {
        footerFinish = text
    }

    fun setRefresherFooterFailed(text: String) {
        footerFailed = text
    }
}
