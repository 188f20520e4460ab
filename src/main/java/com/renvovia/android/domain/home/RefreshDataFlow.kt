package com.renvovia.android.domain.home

import com.google.firebase.sessions.w_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.d2_2
import kotlinx.coroutines.flow.g0_2
import kotlinx.coroutines.flow.h_2

/**
 * Mirrors loadDataFlow with the refresh-side pieces; keep both in step when changing either.
 */
suspend fun refreshDataFlow(timestamp: Long?, bucketId: String, collector: FlowCollector<Any?>) {
    h_2.d(
        g0_2(
            refreshFallback(collector),
            w_2(d2_2(refreshDataSource(timestamp, bucketId)), refreshCollect(collector))
        )
    )
}
