package com.renvovia.common.cache.stategy

import app.context.AppUtils
import cache.result.CacheResultBean
import com.renvovia.common.cache.core.CacheManager
import com.renvovia.common.cache.ktx.FlowCacheHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Flow body of the cache-first strategy: a usable cached result is emitted on its own,
 * otherwise the source is run through the cache.
 */
internal class FirstCacheStrategyExecute(
    private val owner: BaseCacheStrategy,
    private val source: Flow<CacheResultBean?>,
    private val cacheManager: CacheManager,
    private val key: String
) {
    suspend operator fun invoke(collector: FlowCollector<CacheResultBean?>) {
        // A cached entry counts only when its data is set. A null read, or an entry
        // without it, falls through to the source.
        cacheManager.cache.readResult(AppUtils.md5Hex(key))
            .takeIf { it?.data != null }
            ?.apply {
                // Returning here ends invoke, so on a cache hit the source is never collected.
                return collector.emit(this)
            }

        collector.emitAll(
            FlowCacheHelper.readNetAndWriteCache(source, cacheManager, key, owner.getCacheTargetMethod(), owner.needUpdateCacheTime)
        )
    }
}
