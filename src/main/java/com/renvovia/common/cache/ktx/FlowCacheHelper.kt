/*
 * Builds Flow and RxJava pipelines that pass network results downstream as CacheResultBean values
 * while writing them into a CacheManager, or that read a cached entry back. The async path hands
 * each item to NetCacheCollector, which starts the write and emits at once. The sync path waits
 * for writeCacheSync to finish each write before taking the next item.
 */
package com.renvovia.common.cache.ktx

import com.renvovia.cache.cache.CacheTarget
import com.renvovia.common.cache.core.CacheManager
import com.renvovia.common.cache.data.DataResultFrom
import com.renvovia.common.cache.stategy.CacheStrategy
import app.context.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import cache.result.CacheResultBean
import io.reactivex.rxjava3.core.Observable as RxObservable

class FlowCacheHelper {

    companion object {

        fun readNetAndWriteCache(
            source: Flow<Any?>,
            cacheManager: CacheManager,
            key: String,
            target: CacheTarget,
            ignoreError: Boolean
        ): Flow<CacheResultBean> {
            val flow = flow<CacheResultBean> {
                // Each source item goes through NetCacheCollector, which emits it, tagged Net,
                // into this flow's collector.
                source.collect(NetCacheCollector(this, key, cacheManager, target))
            }
            // With ignoreError, any upstream failure is swallowed and the flow simply completes,
            // possibly after some items were already emitted.
            return if (ignoreError) flow.catch { } else flow
        }

        @Suppress("UNCHECKED_CAST")
        fun readNetAndWriteCacheRx(
            source: RxObservable<*>,
            key: String,
            strategy: CacheStrategy
        ): RxObservable<CacheResultBean> {
            // Uses the shared default CacheManager, not a caller-supplied one.
            return strategy.wrapCall(CacheManager.default, key, source) as RxObservable<CacheResultBean>
        }

        // Emits the cached entry; a missing entry is an error unless needEmpty is set.
        fun readCache(
            cacheManager: CacheManager,
            key: String,
            needEmpty: Boolean
        ): Flow<CacheResultBean> = flow<CacheResultBean> {
            var hasValue = false
            // Entries are looked up by AppUtils.md5Hex(key), not by the raw key, on the IO
            // dispatcher set by flowOn below.
            cacheManager.cache.readResult(AppUtils.md5Hex(key))?.let {
                hasValue = true
                emit(it)
            }
            // For a missing entry, needEmpty true gives an empty flow and false throws, so the
            // collector sees an error.
            if (!hasValue && !needEmpty) {
                throw IllegalStateException("cannot find cache for key: $key")
            }
        }.flowOn(Dispatchers.IO)

        fun Flow<Any?>.cacheWithStrategy(
            key: String,
            strategy: CacheStrategy
        ): Flow<Any?> {
            // Uses the shared default CacheManager, not a caller-supplied one.
            return strategy.wrapFlow(CacheManager.default, key, this)
        }

        fun readNetAndWriteCacheSync(
            source: Flow<Any>,
            cacheManager: CacheManager,
            key: String,
            target: CacheTarget,
            ignoreError: Boolean
        ): Flow<CacheResultBean> {
            // flatMapConcat finishes one item's write flow before starting the next, so results
            // keep source order.
            val flow = source.flatMapConcat { writeCacheSync(cacheManager, key, it, target) }
            return if (ignoreError) flow.catch { } else flow
        }

        // A failed cache write still emits the net value.
        fun writeCacheSync(
            cacheManager: CacheManager,
            key: String,
            value: Any,
            target: CacheTarget
        ): Flow<CacheResultBean> = flow<CacheResultBean> {
            // One result is emitted for each Boolean that writeAsFlow emits, and it always carries
            // value, whatever the Boolean says.
            cacheManager.writeAsFlow(key, value, target).collect(CacheWriteCollector(this, key, value))
        }.catch {
            emit(CacheResultBean(DataResultFrom.Net, key, value, 0L))
        }
    }
}
