/*
 * Emits exactly one home data value once any running refresh job has finished: the pending copy if
 * set, otherwise loadIndividuationData's result.
 */
package com.renvovia.android.domain.home

import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.log.utils.LogUtil
import kotlinx.coroutines.flow.FlowCollector

suspend fun individuationFlow(collector: FlowCollector<Any?>) {
    val refreshJob = HomePageRepoCenter.refreshJob

    if (refreshJob != null && !refreshJob.isCompleted) {
        try {
            refreshJob.await()
        } catch (e: Exception) {
            LogUtil.e("HomePageRepoCenter", "prefetch failed")
        }
    }

    val pendingData = HomePageRepoCenter.pendingHomeDto
    if (pendingData != null) {
        collector.emit(pendingData)
    } else {
        val result: HomeDto? = HomePageRepoCenter.loadIndividuationData()
        // Unlike the default path, this result is emitted even when null.
        collector.emit(result)
    }
}
