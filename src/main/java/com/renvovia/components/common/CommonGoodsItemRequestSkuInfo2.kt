/*
 * Posts a request body for SKU info and builds a new HttpResponse from the reply. The reply and
 * new response go to a_2.i, and a non-null String result is itself parsed as JSON, unlike the GET
 * variant which parses response.data.
 */
package com.renvovia.components.common

import android.support.v4.media.session.a_2
import com.renvovia.business.body.list.SkuInfoResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel

suspend fun LokiViewModel.requestSkuInfo(
    urlPath: String,
    param: Any?,
    retryOnNetworkError: Boolean? = null
): HttpResponse<SkuInfoResponseBody> {
    val response = model.post(urlPath, param, retryOnNetworkError)
    val post = HttpResponse<SkuInfoResponseBody>()
    val json = a_2.i(response, post) as String?
    if (json != null) {
        val body: SkuInfoResponseBody? = if (SkuInfoResponseBody::class.java == String::class.java) {
            json as SkuInfoResponseBody
        } else {
            runCatching {
                // Gson errors are caught, so malformed JSON yields null data rather than an
                // exception.
                GsonUtils.gson.fromJson(json, SkuInfoResponseBody::class.java)
            }.getOrNull()
        }
        post.data = body
    }
    // When a_2.i gives null, post is returned with data never set.
    return post
}
