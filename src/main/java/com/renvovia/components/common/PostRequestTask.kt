/*
 * Sends param as a POST through the view model's inner model and wraps the outcome in a new
 * HttpResponse<String>. The value a_2.i returns for the raw result and that response becomes the
 * data when it is non-null.
 */
package com.renvovia.components.common

import android.support.v4.media.session.a_2
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel

internal class PostRequestTask(
    private val model: LokiViewModel,
    private val urlPath: String,
    private val param: Any,
    private val retryOnNetworkError: Boolean?
) {
    suspend fun execute(): HttpResponse<String> {
        val result = model.model.post(
            urlPath,
            param,
            retryOnNetworkError
        )

        val httpResponse = HttpResponse<String>()
        val data = a_2.i(result, httpResponse) as String?
        if (data != null) {
            httpResponse.data = if (String::class.java == String::class.java) {
                // Unlike the GET task, the returned value itself is stored, not result.data.
                data
            } else {
                runCatching { GsonUtils.gson.fromJson(data, String::class.java) }.getOrNull()
            }
        }
        return httpResponse
    }
}
