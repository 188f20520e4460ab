/*
 * Forwards only the append state of each paging result to the wrapped collector, ignoring its
 * other fields.
 */
package com.renvovia.goods.activity

import com.renvovia.android.libray.paging.PagingResult
import kotlinx.coroutines.flow.FlowCollector

class PagingItemsFlowCollector(
    private val list: FlowCollector<Any?>,
) : FlowCollector<PagingResult> {

    override suspend fun emit(pagingResult: PagingResult) {
        list.emit(pagingResult.appendState)
    }

}
