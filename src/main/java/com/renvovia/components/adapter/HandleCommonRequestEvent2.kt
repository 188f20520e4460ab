/*
 * Sends a POST with one body object through the view model's model and wraps the result in a new
 * HttpResponse of String.
 */
package com.renvovia.components.adapter

import android.support.v4.media.session.a_2
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.base.LokiViewModel

private suspend fun handleCommonRequestEvent(
    model: LokiViewModel,
    urlPath: String,
    param: Any?,
    retryOnNetworkError: Boolean?
): HttpResponse<String> {

    return model.model.post(
        urlPath,
        param,
        retryOnNetworkError,
    ).let {
        val response = HttpResponse<String>()
        (a_2.i(it, response) as String?)?.run {
            response.data = this
        }
        response
    }
}
