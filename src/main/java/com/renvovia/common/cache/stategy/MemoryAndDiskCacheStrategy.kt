/*
 * Routes both Rx and Flow sources through the MemoryAndDisk cache target, and doubles as a
 * predicate that accepts a result only when its data is set.
 */
package com.renvovia.common.cache.stategy

import androidx.work.b0_2
import cache.result.CacheResultBean
import com.renvovia.cache.cache.CacheTarget
import com.renvovia.common.cache.core.CacheManager
import com.renvovia.common.cache.ktx.FlowCacheHelper
import kotlinx.coroutines.flow.Flow
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import io.reactivex.rxjava3.core.Observable as RxObservable

/**
 * Cache strategy that keeps results both in memory and on disk.
 */
object MemoryAndDiskCacheStrategy : CacheStrategy, ResultPredicate<CacheResultBean> {

    /**
     * The !! turns a null return into a NullPointerException at this call.
     */
    override fun wrapCall(
        cacheManager: CacheManager,
        key: String,
        source: RxObservable<Any>) =
        b0_2.r(source, cacheManager, key, CacheTarget.MemoryAndDisk, false)!!

    /**
     * The final false sits where the cache-first body passes needUpdateCacheTime.
     */
    override fun wrapFlow(
        cacheManager: CacheManager,
        key: String,
        source: Flow<*>): Flow<*> =
        FlowCacheHelper.readNetAndWriteCache(source, cacheManager, key, CacheTarget.MemoryAndDisk, false)

    override fun test(t: CacheResultBean): Boolean = t.data != null
}
