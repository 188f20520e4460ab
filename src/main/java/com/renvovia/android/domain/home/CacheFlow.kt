/*
 * Emits home data once, preferring the in-memory cached copy over calling loadCacheData.
 */
package com.renvovia.android.domain.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cacheFlow(collector: FlowCollector<Any?>) {
    val centerCacheData = HomePageRepoCenter.cachedHomeDto
    if (centerCacheData != null) {
        collector.emit(centerCacheData)
        // Returning here avoids a second emission and skips the load.
        return
    }

    // The fallback load runs on the IO dispatcher, off the collector's context.
    val data = withContext(Dispatchers.IO, { loadCacheData() })
    collector.emit(data)
}
