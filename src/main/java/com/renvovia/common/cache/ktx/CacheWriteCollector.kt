/*
 * Turns each Boolean a cache write emits into a Net-sourced CacheResultBean that carries the
 * written value.
 */
package com.renvovia.common.cache.ktx

import com.renvovia.common.cache.data.DataResultFrom
import kotlinx.coroutines.flow.FlowCollector
import cache.result.CacheResultBean

class CacheWriteCollector(
    private val downstream: FlowCollector<CacheResultBean>,
    private val key: String,
    private val value: Any?
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The Boolean argument is ignored; this.value reaches the field that the parameter
        // shadows.
        downstream.emit(CacheResultBean(DataResultFrom.Net, key, this.value, 0L))
    }
}
