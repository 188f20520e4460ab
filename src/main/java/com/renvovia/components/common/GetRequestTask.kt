/*
 * Sends a GET through the view model's inner model, converting each parameter value with asString.
 * It then builds a new HttpResponse<String>, which gets data only when a_2.i returns non-null for
 * the raw result and that response.
 */
package com.renvovia.components.common

import android.support.v4.media.session.a_2
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.LokiViewModel

internal class GetRequestTask(
    private val model: LokiViewModel,
    private val urlPath: String,
    private val params: Map<String, Any?>?,
    private val retryOnNetworkError: Boolean?
) {
    suspend fun execute(): HttpResponse<String> {
        // A null params map stays null, and null values stay null rather than becoming strings.
        val result = model.model.get(urlPath, params?.mapValues { it.value?.asString() }, retryOnNetworkError)
        val httpResponse = HttpResponse<String>()
        // The value returned here is used only as a non-null check; the data stored is
        // result.data.
        val data = a_2.i(result, httpResponse) as String?
        if (data != null) {
            httpResponse.data = if (String::class.java == String::class.java) {
                result.data as String
            } else {
                val json = result.data as String
                runCatching { GsonUtils.gson.fromJson(json, String::class.java) }.getOrNull()
            }
        }
        return httpResponse
    }
}
