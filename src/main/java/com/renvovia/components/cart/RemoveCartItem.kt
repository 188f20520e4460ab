/*
 * Sends the request behind a cart button's action and reacts to its result. The bean's action
 * gives the method, url and params. A "get" or "post" call then runs on the IO dispatcher through
 * the view model's repository, and the reply is wrapped in an HttpResponse. A successful response
 * refreshes the current page. Any other outcome, including an unsupported method or an empty url,
 * shows a toast with the response message.
 */
package com.renvovia.components.cart

import android.text.TextUtils
import com.google.android.gms.measurement.internal.i5_2
import com.google.gson.Gson
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.bean.cart.CartButtonActionBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.ToastUtils

internal suspend fun CartGoodsItem.removeCartItem(deleteBean: CartButtonActionBean?) {
    // A null bean, or a bean without an action, returns here, so no request is made and no toast
    // is shown.
    val action = deleteBean?.action ?: return
    val method = action.actionParam?.method
    val viewModel = lokiContext?.viewModel as LokiViewModel
    val params = action.actionParam?.params
    val url = action.actionParam?.url!!

    // any failure of the request ends in a null response
    val response: HttpResponse<Any>? = if (TextUtils.isEmpty(url)) {
        null
    } else {
        // A CancellationException is rethrown after runCatching so that cancelling the caller's
        // coroutine still stops it.
        runCatching {
            when (method) {
                "get" -> withContext(Dispatchers.IO) {
                    // Param values are turned into strings for the get call, and a null params map
                    // passes null.
                    val lokiResponse = viewModel.repository.get(url, params?.mapValues { it.value?.asString() })
                    val gson = Gson()
                    val httpResponse = HttpResponse<Any>()
                    httpResponse.data = if (i5_2.x(lokiResponse, httpResponse, Any::class.java, String::class.java)) {
                        lokiResponse.data as Any
                    } else {
                        gson.fromJson(lokiResponse.data, Any::class.java)
                    }
                    httpResponse
                }
                "post" -> withContext(Dispatchers.IO) {
                    // Post sends the params map unchanged, or Unit when the action has no params.
                    val lokiResponse = viewModel.repository.post(url, params ?: Unit)
                    val gson = Gson()
                    val httpResponse = HttpResponse<Any>()
                    (i5_2.h(lokiResponse, httpResponse) as String?)?.let { data ->
                        httpResponse.data = if (Any::class.java == String::class.java) {
                            data
                        } else {
                            gson.fromJson(data, Any::class.java)
                        }
                    }
                    httpResponse
                }
                else -> null
            }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    }
    // Comparing with true sends a null response, from a failure or an unknown method, to the toast
    // branch, where the message is null.
    if (response?.isSuccess == true) {
        lokiContext?.currentPage()?.refresh()
    } else {
        ToastUtils.showToast(1, response?.message)
    }
}
