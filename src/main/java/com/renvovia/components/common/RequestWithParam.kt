/*
 * Sends a POST with the given param and retry flag through the view model's model and wraps the
 * outcome in a new HttpResponse. The string that a_2.i returns for the result and this response
 * becomes data: cast as it is when T is String, otherwise parsed by Gson.
 */
package com.renvovia.components.common

import android.support.v4.media.session.a_2
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel

internal suspend inline fun <reified T : Any> requestWithParam(
    context: LokiViewModel,
    api: String,
    param: Any? = null,
    retryOnNetworkError: Boolean?,
): HttpResponse<T> {
    val result = context.model.post(api, param,retryOnNetworkError)
    return HttpResponse<T>().apply {
        val body = a_2.i(result, this) as String?
        if (body != null) {
            // The reified T is what lets this compare T::class at runtime.
            data = if (T::class == String::class) {
                body as T
            } else {
                // Unparsable bodies leave the data empty
                runCatching { GsonUtils.gson.fromJson(body, T::class.java) }.getOrNull()
            }
        }
    }
}
