/*
 * Passes emitted values on to the downstream collector, dropping nulls; a non-null value that is
 * not a List fails the cast.
 */
package com.renvovia.goods.category.detail

import kotlinx.coroutines.flow.FlowCollector

class NonNullListFilterCollector(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if ((value as List<*>?) != null) {
            downstream.emit(value)
        }
    }
}
