package com.renvovia.components.base

import android.app.Application
import viewmodel.CategoryListViewModel
import com.renvovia.android.library.http.client.retry.RetryAnno
import apiclient.ApiClientFactory

class LokiModel(application: Application) : CategoryListViewModel(ApiClientFactory()) {
    /**
     * Built once, on the first request.
     */
    val service by lazy {
        holder.create(LokiApi::class.java)
    }

    suspend fun get(
        urlPath: String,
        params: LinkedHashMap<String, String?>?,
        retryOnNetworkError: Boolean? = null
    ) = service.newGet(
        urlPath, params, if (retryOnNetworkError == true) {
            // Only an explicit true attaches the LokiRetryExt retry config; null and false send
            // none.
            RetryAnno(
                1,
                true,
                LokiRetryExt::class
            )
        } else null
    )

    suspend fun post(
        urlPath: String,
        param: Any?,
        retryOnNetworkError: Boolean? = null
    ) = service.newPost(
        urlPath, param, if (retryOnNetworkError == true) {
            // Same retry rule as get.
            RetryAnno(
                1,
                true,
                LokiRetryExt::class
            )
        } else null
    )
}
