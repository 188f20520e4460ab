/*
 * Forwards each emitted list to the wrapped upstream collector only when it holds at least one
 * element, dropping null and empty lists.
 */
package com.renvovia.goods.search.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤 null 或空列表，只把非空列表发射给下游
 */
class ListFilterCollector(
    val upstream: FlowCollector<List<*>?>
) : FlowCollector<List<*>?> {
    override suspend fun emit(value: List<*>?) {
        if (!value.isNullOrEmpty()) upstream.emit(value)
    }
}
