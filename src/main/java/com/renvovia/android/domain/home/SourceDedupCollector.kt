/*
 * Forwards HomeData by priority. Individuation data (dataSource 2) is always emitted. Cache (0) or
 * default (1) data is emitted only when neither individuation nor the other of those two has been
 * emitted yet. The three caller-supplied BooleanRef flags record what has passed, so flags shared
 * between collectors extend the dedup across them.
 */
package com.renvovia.android.domain.home

import com.renvovia.log.utils.LogUtil
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * 去重收集器
 * 去重逻辑：按数据源优先级
 * 个性化（无条件发射）>缓存、默认（仅当个性化与另一方都未发射）
 */
    class SourceDedupCollector(
        val downstream: FlowCollector<HomeData>,
        val individuationEmitted: Ref.BooleanRef,
        val cacheEmitted: Ref.BooleanRef,
        val defaultEmitted: Ref.BooleanRef
    ) : FlowCollector<HomeData> {
        
        /**
         * Example: cache arrives and is emitted, a later default is dropped, and individuation is
         * still emitted. Any other dataSource value is silently dropped.
         */
        override suspend fun emit(value: HomeData) = when (value.dataSource) {
            0 -> {
                // 缓存数据：仅当个性化和默认都未发射时才emit
                if (!individuationEmitted.element && !defaultEmitted.element) {
                    downstream.emit(value)
                    LogUtil.e("HomePageRepoCenter", "emit DATA_FROM_CACHE")
                    // The flag is set only after downstream.emit returns, so if emit throws, the
                    // flag stays false.
                    cacheEmitted.element = true
                }
                Unit
            }
            1 -> {
                // 默认数据：仅当个性化和缓存都未发射时才emit
                if (!individuationEmitted.element&& !cacheEmitted.element) {
                    downstream.emit(value)
                    LogUtil.e("HomePageRepoCenter", "emit DATA_FROM_DEFAULT")
                    defaultEmitted.element = true
                }
                Unit
            }
            2-> {
                // 个性化数据：无条件emit，优先级最高
                downstream.emit(value)
                LogUtil.e("HomePageRepoCenter", "emit DATA_FROM_INDIVIDUATION")
                individuationEmitted.element = true
                Unit
            }
            else -> {}
        }


    }
