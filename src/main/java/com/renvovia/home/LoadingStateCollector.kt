/*
 * Passes each paging result's overall loadState to the downstream collector, so that collector
 * sees load states rather than results.
 */
package com.renvovia.home

import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PagingResult
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(
    private val downstream: FlowCollector<LoadStates>,
) : FlowCollector<PagingResult> {
    override suspend fun emit(value: PagingResult) {
        downstream.emit(value.loadState)
    }
}
