/*
 * Sends a GET through the view model's model and returns a new HttpResponse whose data is the
 * reply parsed by Gson into OrderChangeAddressResponseBody.
 */
package com.renvovia.components.adapter

import android.support.v4.media.session.a_2
import com.renvovia.business.body.order.OrderChangeAddressResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel

private suspend fun handleCommonRequestEvent(
    model: LokiViewModel,
    urlPath: String,
    params: Map<*, *>?,
    retryOnNetworkError: Boolean?
): HttpResponse<OrderChangeAddressResponseBody> {
    // Null values stay null, and the others pass through asString.
    val mParams = params?.mapValues { it.value?.asString() } as Map<String, Any?>?
    return model.model.get(
        urlPath,
        mParams,
        retryOnNetworkError,
    ).let {
        val response = HttpResponse<OrderChangeAddressResponseBody>()
        (a_2.i(it, response) as String?)?.run {
            // Parsing reads the raw result's data, not the string from a_2.i; a parse failure is
            // caught by runCatching and sets data to null.
            response.data =
                kotlin.runCatching { GsonUtils.gson.fromJson(it.data, OrderChangeAddressResponseBody::class.java) }
                    .getOrNull()
        }
        response
    }
}
