/*
 * Passes each filter list on to the wrapped collector, dropping null emissions so downstream
 * handling only sees real lists.
 */
package com.renvovia.goods.activity

import com.renvovia.business.body.list.FilterListBody
import kotlinx.coroutines.flow.FlowCollector

class NonNullListFilterCollector(
    private val list: FlowCollector<Any?>,
) : FlowCollector<List<FilterListBody>?> {

    override suspend fun emit(value: List<FilterListBody>?) {
        if (value != null) {
            list.emit(value)
        }
    }


}
