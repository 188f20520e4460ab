/*
 * Collects network values and emits each one downstream as a Net CacheResultBean, while its cache
 * write runs separately.
 */
package com.renvovia.common.cache.ktx

import com.renvovia.cache.cache.CacheTarget
import com.renvovia.common.cache.core.CacheManager
import com.renvovia.common.cache.data.DataResultFrom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import cache.result.CacheResultBean

class NetCacheCollector(
    private val downstream: FlowCollector<CacheResultBean>,
    private val key: String,
    private val cacheManager: CacheManager,
    private val target: CacheTarget
) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cache write runs detached, so the net value goes downstream right away.
        GlobalScope.launch {
            // collect() with no action drains writeAsFlow and discards its results.
            cacheManager.writeAsFlow(key, value, target).flowOn(Dispatchers.IO).collect()
        }
        downstream.emit(CacheResultBean(DataResultFrom.Net, key, value, 0L))
    }
}
