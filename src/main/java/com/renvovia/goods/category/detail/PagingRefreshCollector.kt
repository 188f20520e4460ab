/*
 * Reduces each paging result to its refresh load state and hands that to the wrapped collector.
 */
package com.renvovia.goods.category.detail

import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.android.libray.paging.PagingResult
import kotlinx.coroutines.flow.FlowCollector

class PagingRefreshCollector(
    val upstream: FlowCollector<LoadStates>
) : FlowCollector<PagingResult> {
    override suspend fun emit(value: PagingResult) {
        upstream.emit(value.refresh)
    }
}
