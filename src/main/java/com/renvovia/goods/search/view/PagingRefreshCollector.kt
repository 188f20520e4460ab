package com.renvovia.goods.search.view

import com.renvovia.android.libray.paging.PagingResult
import kotlinx.coroutines.flow.FlowCollector

// Forwards the prepend load state of each paging result
class PagingRefreshCollector(
    val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    /**
     * Every upstream value must be a PagingResult, or the cast throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        val result = value as PagingResult
        downstream.emit(result.prependState)
    }

}
