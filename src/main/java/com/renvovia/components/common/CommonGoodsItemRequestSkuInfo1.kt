/*
 * Performs a GET for SKU info and wraps the outcome in a new HttpResponse. Query values are turned
 * into strings first, then the reply and the new response are handed to a_2.i, and only when that
 * gives a non-null String is a body parsed from response.data with Gson and stored.
 */
package com.renvovia.components.common

import android.support.v4.media.session.a_2
import com.renvovia.business.body.list.SkuInfoResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.LokiViewModel

suspend fun LokiViewModel.requestSkuInfo(
    urlPath: String,
    params: Map<String, Any?>?,
    retryOnNetworkError: Boolean? = null
): HttpResponse<SkuInfoResponseBody> {
    // parameter values are passed on as strings
    val response = model.get(
        urlPath,
        params?.mapValues { (_, value) -> value?.asString() },
        retryOnNetworkError
    )
    val post = HttpResponse<SkuInfoResponseBody>()
    val json = a_2.i(response, post) as String?
    if (json != null) {
        val body: SkuInfoResponseBody? = if (SkuInfoResponseBody::class.java == String::class.java) {
            response.data as SkuInfoResponseBody
        } else {
            runCatching {
                // A failed cast of response.data or a Gson error is caught here, so bad data
                // leaves post.data null instead of throwing.
                GsonUtils.gson.fromJson(response.data as String, SkuInfoResponseBody::class.java)
            }.getOrNull()
        }
        post.data = body
    }
    return post
}
