/*
 * Posts a request through the view model's model and wraps the result in a new HttpResponse of
 * String.
 */
package com.renvovia.components.adapter

import android.support.v4.media.session.a_2
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.base.LokiViewModel

internal suspend fun LokiViewModel.handleCommonRequestEventWithParam(
    urlPath: String,
    param: Any?,
    retryOnNetworkError: Boolean?
): HttpResponse<String> {
    val lokiResponse = model.post(urlPath, param, retryOnNetworkError)
    val httpResponse = HttpResponse<String>()
    // Data stays unset when a_2.i returns null, and any non-null result must be a String or the
    // cast throws.
    a_2.i(lokiResponse, httpResponse)?.let { data ->
        httpResponse.data = data as String
    }
    return httpResponse
}
