/*
 * Loads home page data into the given collector. A non-null timestamp with a non-empty bucket id
 * yields one remote result. Without them, a pending preloaded dto is emitted first if there is
 * one. Otherwise a backup flow (cached data, else the fallback request) is merged with the
 * individuation request. Both go through SourceDedupCollector, which receives three boolean refs.
 */
package com.renvovia.android.domain.home

import com.renvovia.common.cache.ktx.FlowCacheHelper.Companion.cacheWithStrategy as readNetAndWriteCacheSync
import com.renvovia.common.cache.stategy.MemoryAndDiskCacheStrategy
import app.image.ImageLoadUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

internal const val LOAD_TYPE_REMOTE = 2

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun FlowCollector<HomeData>.loadHomeFlow(
    timestamp: Long?, bucketId: String?,
) {
    // An empty bucket id counts as missing. For example, timestamp 5 with bucketId "" still takes
    // this path.
    if (timestamp == null || bucketId == null || bucketId.length <= 0) {
        // 从预加载数据中获取
        val pendingHomeDto = HomePageRepoCenter.pendingHomeDto
        // Returning here skips the cache and the network entirely.
        if (pendingHomeDto != null) {
            emit(HomeData(pendingHomeDto, LOAD_TYPE_REMOTE))
            return
        }

        val cacheFlow = flow {
            emit(loadCacheData())
        }

        // 兜底数据
        val defaultFlow = HomeSwitchFlow(flow {
            emit(loadDefaultData())
        }, 2)

        // Cached data if present, otherwise the fallback data
        val backUpDataFlow = cacheFlow.transformLatest { cacheDto ->
            if (cacheDto != null) {
                emit(HomeData(cacheDto, 0))
            } else {
                // cacheFlow emits once, so only one branch runs, and the fallback request starts
                // only when the cache is empty.
                emitAll(defaultFlow as Flow<HomeData>)
            }
        }

        // The request runs with null timestamp and bucket id. It is wrapped by cacheWithStrategy,
        // keyed by the same URL that loadCacheData hashes.
        val individuationFlow = HomeSwitchFlow(flow {
            emit(loadIndividuationData(null, null))
        }.readNetAndWriteCacheSync(
            ImageLoadUtils.buildRequestUrl("home_new_main_data", true, false),
            MemoryAndDiskCacheStrategy
        ), 0) as Flow<HomeData>

        // These refs are fresh for each call and are shared by the collector across emissions from
        // both merged sources.
        val backupShown = Ref.BooleanRef()
        val remoteFailed = Ref.BooleanRef()
        val remoteShown = Ref.BooleanRef()
        // merge collects both flows concurrently, so their results arrive in whichever order they
        // complete.
        merge(backUpDataFlow, individuationFlow)
            .collect(SourceDedupCollector(this, backupShown, remoteShown, remoteFailed))
    } else {
        // This path has no cache or fallback, so any exception from loadIndividuationData reaches
        // the caller.
        emit(HomeData(loadIndividuationData(timestamp, bucketId), LOAD_TYPE_REMOTE))
    }
}
