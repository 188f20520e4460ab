/*
 * Sends a GET with its query values turned into strings and wraps the result in a new HttpResponse
 * of String.
 */
package com.renvovia.components.adapter

import android.support.v4.media.session.a_2
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.base.LokiViewModel

internal suspend fun LokiViewModel.handleCommonRequestEventWithParams(
    urlPath: String,
    params: Map<String, Any?>?,
    retryOnNetworkError: Boolean?
): HttpResponse<String> {
    // A null map stays null, and null values stay null, while every other value goes through
    // asString.
    val strParams = params?.mapValues { it.value?.asString() }
    val lokiResponse = model.get(urlPath, strParams, retryOnNetworkError)
    val httpResponse = HttpResponse<String>()
    // Here a_2.i's result only decides whether data is set, because the value comes from
    // lokiResponse.data.
    a_2.i(lokiResponse, httpResponse)?.let {
        // The response body itself is the String payload
        httpResponse.data = lokiResponse.data as String
    }
    return httpResponse
}
