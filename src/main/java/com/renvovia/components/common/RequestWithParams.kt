/*
 * Sends a GET through the view model's model with string-valued parameters and wraps the outcome
 * in a new HttpResponse whose data is the result's payload, either raw or parsed by Gson.
 */
package com.renvovia.components.common

import android.support.v4.media.session.a_2
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.LokiViewModel

internal suspend inline fun <reified T : Any> requestWithParams(
    context: LokiViewModel,
    api: String,
    parms: Map<*, *>? = null,
    retryOnNetworkError: Boolean?,
): HttpResponse<T> {
    // Keys stay as they are and each value goes through asString; null values stay null and a null
    // map is passed as null.
    val result = context.model.get(api, parms?.mapValues { (key, value) ->
        value?.asString()
    },retryOnNetworkError)
    return HttpResponse<T>().apply {
        // Data is set only when a_2.i returns a non-null string, but the payload is then read from
        // result.data, which must be a String for the cast below.
        if (a_2.i(result, this) as String? != null) {
            data = if (T::class == String::class) {
                result.data as T
            } else {
                val json = result.data as String
                // Unparsable bodies leave the data empty
                runCatching { GsonUtils.gson.fromJson(json, T::class.java) }.getOrNull()
            }
        }
    }
}
