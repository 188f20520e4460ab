/*
 * Forwards the home load to the collector, passing values on as home pages and exceptions as load
 * errors.
 */
package com.renvovia.android.domain.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

suspend fun loadDataFlow(timestamp: Long?, bucketId: String, collector: FlowCollector<Any?>) {
    flow<HomeData> { loadHomeFlow(timestamp, bucketId) }
        .catch { collector.emitLoadError(it) }
        .collect { collector.emitHomePage(it) }
}
