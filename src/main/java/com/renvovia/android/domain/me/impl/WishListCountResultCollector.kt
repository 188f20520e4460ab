/*
 * Converts every HttpResponse it receives into a single load result: successful responses pass
 * their data in a PagingRequest, and failed ones pass a LoadResultError holding
 * HttpResponseException.
 */
package com.renvovia.android.domain.me.impl

import com.renvovia.android.libray.paging.LoadResultError
import com.renvovia.android.libray.paging.PagingRequest
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.net.model.HttpResponseException
import kotlinx.coroutines.flow.FlowCollector

class WishListCountResultCollector(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val it = value as HttpResponse<*>
        val loadResult = if (it.isSuccess()) {
            PagingRequest(14, it.data, false, false)
        } else {
            LoadResultError<Any?>(HttpResponseException(it))
        };
        // Failed responses reach downstream as values, not as thrown exceptions.
        downstream.emit(loadResult);
    }
}
