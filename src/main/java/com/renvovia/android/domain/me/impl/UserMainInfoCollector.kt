/*
 * Unwraps each emitted CacheResultBean and forwards only its data downstream; any other value
 * makes the cast throw.
 */
package com.renvovia.android.domain.me.impl

import cache.result.CacheResultBean
import kotlinx.coroutines.flow.FlowCollector

class UserMainInfoCollector(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        downstream.emit((value as CacheResultBean).data);
    }
}
