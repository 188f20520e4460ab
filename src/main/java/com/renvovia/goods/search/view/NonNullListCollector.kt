/*
 * Drops null values from a flow and re-emits every other value, cast to a list, unchanged.
 */
package com.renvovia.goods.search.view

import kotlinx.coroutines.flow.FlowCollector

// Passes on only non-null lists
class NonNullListCollector(
    val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-null value that is not a List throws ClassCastException here instead of being
        // skipped.
        val itemList = value as List<*>?
        if (itemList != null) {
            downstream.emit(itemList)
        }
    }

}
