/*
 * Sends a GET through the view model's model and wraps the result in a new HttpResponse of String.
 */
package com.renvovia.components.adapter

import android.support.v4.media.session.a_2
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.base.LokiViewModel

private suspend fun handleCommonRequestEvent(
    model: LokiViewModel,
    urlPath: String,
    params: Map<*, *>?,
    retryOnNetworkError: Boolean?
): HttpResponse<String> {
    // Null values stay null, and the others pass through asString.
    val mParams = params?.mapValues { it.value?.asString() } as Map<String, Any?>?
    return model.model.get(
        urlPath,
        mParams,
        retryOnNetworkError,
    ).let {
        val response = HttpResponse<String>()
        (a_2.i(it, response) as String?)?.run {
            response.data = it.data as String
        }
        response
    }
}
