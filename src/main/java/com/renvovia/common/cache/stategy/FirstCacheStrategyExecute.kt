package com.renvovia.common.cache.stategy

import cache.result.CacheResultBean
import com.renvovia.common.cache.core.CacheManager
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
        // A cached entry counts only when responseBodyClass is set. A null read, or an entry
        // without it, falls through to the source.
        cacheManager.readCache(key)
            .takeIf { it?.responseBodyClass != null }
            ?.apply {
                // Returning here ends invoke, so on a cache hit the source is never collected.
                return collector.emit(this)
            }

        collector.emitAll(
            applyExecute(source, cacheManager, key, owner.getCacheTargetMethod(), owner.needUpdateCacheTime)
        )
    }
}
