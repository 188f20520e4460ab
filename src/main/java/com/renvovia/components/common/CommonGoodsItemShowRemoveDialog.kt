/*
 * Sends the delete action carried by a cart button bean and refreshes the view when it succeeds.
 * confirmRemove reads the method, url, params and retry flag from the bean's actionParam. It runs
 * a GET or POST on Dispatchers.IO through the Loki view model and wraps the response as an
 * HttpResponse<String>. A successful response calls requestUpdate on the Loki context, and any
 * other outcome, including a request that throws, shows a toast.
 */
package com.renvovia.components.common

import android.support.v4.media.session.a_2
import android.text.TextUtils
import com.google.android.play.core.appupdate.c_2
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.bean.cart.CartButtonActionBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.ToastUtils

internal suspend fun CommonGoodsItem.confirmRemove(deleteBean: Ref.ObjectRef<CartButtonActionBean?>) {
    // Returns without sending anything whenever c_2.p(500) is true.
    if (c_2.p(500)) {
        return
    }
    // A bean with no action has nothing to send, so the call ends silently with no toast.
    if (deleteBean.element?.action == null) {
        return
    }
    val method = deleteBean.element?.action?.actionParam?.method
    val url = deleteBean.element?.action?.actionParam?.url
    val retryOnNetworkError = deleteBean.element?.action?.actionParam?.retryOnNetworkError
    // This is a non-null cast, so lokiContext and its viewModel must both be set here, or the cast
    // throws before any request is made.
    val viewModel = lokiContext?.viewModel as LokiViewModel
    val params = deleteBean.element?.action?.actionParam?.params
    val showErrorToast = false
    // A null or empty url skips the request and leaves result null, so the error toast at the end
    // runs.
    val result: HttpResponse<String>? = if (TextUtils.isEmpty(url)) {
        null
    } else {
        runCatching {
            // Matching is exact and lowercase, so any other method, such as "GET" or null, yields
            // a null result.
            when (method) {
                "get" -> withContext(Dispatchers.IO) {
                    // Query parameters are sent as plain strings
                    val response = viewModel.model.get(
                        url!!, params?.mapValues { it.value?.asString() }, retryOnNetworkError
                    )
                    val httpResponse = HttpResponse<String>()
                    val data = a_2.i(response, httpResponse) as String?
                    if (data != null) {
                        httpResponse.data = if (String::class.java == String::class.java) {
                            response.data as String
                        } else {
                            runCatching {
                                GsonUtils.gson.fromJson(response.data as String, String::class.java)
                            }.getOrNull()
                        }
                    }
                    httpResponse
                }
                "post" -> withContext(Dispatchers.IO) {
                    // When there are no params, Unit is passed as the body.
                    val response = viewModel.model.post(url!!, params ?: Unit, retryOnNetworkError)
                    val httpResponse = HttpResponse<String>()
                    val data = a_2.i(response, httpResponse) as String?
                    if (data != null) {
                        httpResponse.data = if (String::class.java == String::class.java) {
                            data
                        } else {
                            runCatching { GsonUtils.gson.fromJson(data, String::class.java) }.getOrNull()
                        }
                    }
                    httpResponse
                }
                else -> null
            }
        }.onFailure {
            // runCatching would otherwise swallow the cancellation and let the function go on to
            // show a toast; rethrowing keeps the coroutine cancelled.
            if (it is CancellationException) throw it
            if (showErrorToast) {
                ToastUtils.show(1, it.message)
            }
        }.getOrNull()
    }

    // Only a non-null, successful response triggers a refresh; a null result shows the toast with
    // a null message.
    if (result != null && result.isSuccess()) {
        lokiContext?.loki?.requestUpdate()
    } else {
        ToastUtils.show(1, result?.message)
    }
}
