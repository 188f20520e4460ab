/*
 * Forwards the repository refresh flow for this timestamp and bucket: values as home pages,
 * exceptions as load errors.
 */
package com.renvovia.android.domain.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

suspend fun refreshDataFlow(timestamp: Long?, bucketId: String, collector: FlowCollector<Any?>) {
    HomePageRepoCenter.refresh(timestamp, bucketId)
        .catch { collector.emitLoadError(it) }
        .collect { collector.emitHomePage(it) }
}
