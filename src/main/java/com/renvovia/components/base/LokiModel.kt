package com.renvovia.components.base

import android.app.Application
import viewmodel.CategoryListViewModel
import com.renvovia.android.library.http.client.retry.RetryAnno
import apiclient.ApiClientFactory
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.components.adapter.asString

class LokiModel(application: Application) : CategoryListViewModel(ApiClientFactory()) {
    /**
     * Built once, on the first request.
     */
    val service by lazy {
        holder.create(LokiApi::class.java)
    }

    /**
     * Parameter values are sent as their string forms; null values are left out of the query.
     */
    suspend fun get(
        urlPath: String,
        params: Map<*, *>?,
        retryOnNetworkError: Boolean? = null
    ): HttpResponse<String> = service.newGet(
        urlPath,
        params?.entries?.filter { it.key != null && it.value != null }
            ?.associate { it.key.toString() to it.value!!.asString() },
        if (retryOnNetworkError == true) {
            // Only an explicit true attaches the LokiRetryExt retry config; null and false send
            // none.
            RetryAnno(
                1,
                true,
                LokiRetryExt::class
            )
        } else null
    ).toHttpResponse()

    /**
     * A null body is sent as an empty JSON object.
     */
    suspend fun post(
        urlPath: String,
        param: Any?,
        retryOnNetworkError: Boolean? = null
    ): HttpResponse<String> = service.newPost(
        urlPath, param ?: Unit, if (retryOnNetworkError == true) {
            // Same retry rule as get.
            RetryAnno(
                1,
                true,
                LokiRetryExt::class
            )
        } else null
    ).toHttpResponse()

    /** The Loki envelope as the app's HttpResponse: code, message, data and error data. */
    private fun LokiResponse<String>.toHttpResponse(): HttpResponse<String> = HttpResponse<String>().also {
        it.code = code
        it.message = message
        it.data = data
        it.errorData = errorData
    }
}
