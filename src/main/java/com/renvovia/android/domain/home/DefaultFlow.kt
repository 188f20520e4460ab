/*
 * Emits default home data at most once: it waits for any unfinished warmup job, then emits the
 * preloaded copy if set, otherwise loads it on the IO dispatcher.
 */
package com.renvovia.android.domain.home

import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.log.utils.LogUtil
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun defaultFlow(collector: FlowCollector<Any?>) {
    val job = HomePageRepoCenter.warmupJob
    if (job != null && !job.isCompleted) {
        try {
            job.await()
        } catch (e: Exception) {
            // A failed warmup is only logged, so the preload check and fallback load still run.
            LogUtil.e("HomePageRepoCenter", "prefetch failed")
        }
    }
    val preload = HomePageRepoCenter.preloadedHomeDto
    if (preload != null) {
        collector.emit(preload)
        return
    }

    val data: HomeDto? = try {
        withContext(Dispatchers.IO, { loadDefaultData() })
    } catch (e: Throwable) {
        // Any load failure becomes null, and null is not emitted, so the collector may receive
        // nothing.
        null
    }
    if (data != null) {
        collector.emit(data)
    }
}
