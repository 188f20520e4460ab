package com.renvovia.goods.activity

import com.renvovia.android.libray.paging.PagingResult
import kotlinx.coroutines.flow.FlowCollector

class PagingSecondFlowCollector(
    private val list: FlowCollector<Any?>,
) : FlowCollector<PagingResult> {

    /**
     * Forwards only the whole-load states from each result.
     */
    override suspend fun emit(pagingResult: PagingResult) {
        list.emit(pagingResult.loadStates)
    }

}
