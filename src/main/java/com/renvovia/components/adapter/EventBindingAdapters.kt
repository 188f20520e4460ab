package com.renvovia.components.adapter

import android.support.v4.media.session.a_2
import com.renvovia.business.bean.order.cancel.CancelReasonResponseBean
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel

/**
 * Requests the cancel reasons with a parameter map whose values are sent as strings.
 */
private suspend inline fun requestCancelReasonWithParams(
    viewModel: LokiViewModel,
    urlPath: String,
    params: Map<String, Any?>?,
    retryOnNetworkError: Boolean?
): HttpResponse<CancelReasonResponseBean> {
    // Param values are turned into strings with asString(). Null values stay null, and a null map
    // is passed on as null.
    return viewModel.model.requestWithParams(urlPath, params?.mapValues { it.value?.asString() }, retryOnNetworkError).let { response ->
        HttpResponse<CancelReasonResponseBean>().apply {
            (a_2.i(response, this) as String?)?.let {
                // data is set only when a_2.i returns non-null. Otherwise the response keeps no
                // data.
                data = if (CancelReasonResponseBean::class.java == String::class.java) {
                    response.data as CancelReasonResponseBean
                } else {
                    // Parses response.data, not the value returned by a_2.i. Malformed JSON leaves
                    // data null instead of throwing.
                    runCatching { GsonUtils.gson.fromJson<CancelReasonResponseBean?>(response.data as String, CancelReasonResponseBean::class.java) }.getOrNull()
                }
            }
        }
    }
}

/**
 * Requests the cancel reasons with the given object as request body.
 */
private suspend inline fun requestCancelReasonWithBody(
    viewModel: LokiViewModel,
    urlPath: String,
    param: Any?,
    retryOnNetworkError: Boolean?
): HttpResponse<CancelReasonResponseBean> {
    return viewModel.model.requestWithBody(urlPath, param, retryOnNetworkError).let { response ->
        HttpResponse<CancelReasonResponseBean>().apply {
            (a_2.i(response, this) as String?)?.let { body ->
                data = if (CancelReasonResponseBean::class.java == String::class.java) {
                    body as CancelReasonResponseBean
                } else {
                    // Unlike the params variant, this parses the string returned by a_2.i. A parse
                    // failure leaves data null.
                    runCatching { GsonUtils.gson.fromJson<CancelReasonResponseBean?>(body, CancelReasonResponseBean::class.java) }.getOrNull()
                }
            }
        }
    }
}
