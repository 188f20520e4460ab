/*
 * Sends a POST through the view model's model and returns a new HttpResponse whose data is the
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
    param: Any?,
    retryOnNetworkError: Boolean?
): HttpResponse<OrderChangeAddressResponseBody> {

    return model.model.post(
        urlPath,
        param,
        retryOnNetworkError,
    ).let {
        val response = HttpResponse<OrderChangeAddressResponseBody>()
        (a_2.i(it, response) as String?)?.run {
            response.data =
                kotlin.runCatching { GsonUtils.gson.fromJson(this, OrderChangeAddressResponseBody::class.java) }
                    .getOrNull()
        }
        response
    }
}
