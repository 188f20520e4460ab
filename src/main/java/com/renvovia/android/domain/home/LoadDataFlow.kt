package com.renvovia.android.domain.home

import com.google.firebase.sessions.w_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.d2_2
import kotlinx.coroutines.flow.g0_2
import kotlinx.coroutines.flow.h_2

/**
 * Same shape as refreshDataFlow; only the load-side source, fallback and collector differ.
 */
suspend fun loadDataFlow(timestamp: Long?, bucketId: String, collector: FlowCollector<Any?>) {
    h_2.d(
        g0_2(
            loadFallback(collector),
            w_2(d2_2(loadDataSource(timestamp, bucketId)), loadCollect(collector))
        )
    )
}
