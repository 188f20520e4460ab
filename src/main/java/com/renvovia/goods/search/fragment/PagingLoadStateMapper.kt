/*
 * Adapts a LoadStates collector so it can collect PagingResult values, passing on only each
 * result's loadStates.
 */
package com.renvovia.goods.search.fragment

import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PagingResult
import kotlinx.coroutines.flow.FlowCollector

class PagingLoadStateMapper(private val upstream: FlowCollector<LoadStates>) : FlowCollector<PagingResult> {
    override suspend fun emit(value: PagingResult) {
        // Each PagingResult becomes exactly one emission to the wrapped collector.
        upstream.emit(value.loadStates)
    }
}
