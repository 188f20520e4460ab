/*
 * Runs an action's sub actions in list order on behalf of a dialog. "asyncData" entries send a GET
 * or POST built from the sub action's params plus the input value under "email", and "toast"
 * entries show a message. A successful request dismisses the dialog and lets the loop go on. A
 * failed, skipped or throwing request shows the response message and ends the loop. Both request
 * helpers run on Dispatchers.IO and return an HttpResponse whose data is parsed with Gson.
 */
package com.renvovia.components.adapter

import android.support.v4.media.session.a_2
import android.text.TextUtils
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel
import com.renvovia.components.order.details.dialog.CenterInvoiceDialog
import com.renvovia.loki.lopt.component.bean.ComponentBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.ToastUtils

internal suspend fun runSubActions(
    action: ComponentBean.ActionBean,
    viewModel: LokiViewModel,
    dialog: CenterInvoiceDialog,
    inputValue: String?
) {
    // A null list does nothing, null entries are skipped, and unknown action types fall through
    // the when untouched.
    val subActions = action.subActions ?: return
    for (sub in subActions) {
        sub ?: continue
        when (sub.actionType) {
            "asyncData" -> {
                // A failed request stops the remaining sub actions
                if (!handleAsyncDataAction(sub, viewModel, dialog, inputValue)) {
                    return
                }
            }

            "toast" -> {
                // The toast shows only when the params hold a "message" entry.
                val message = sub.actionParam?.params?.get("message")
                if (message != null) {
                    ToastUtils.show(1, message.asString())
                }
            }
        }
    }
}

private suspend fun handleAsyncDataAction(
    sub: ComponentBean.ActionBean,
    viewModel: LokiViewModel,
    dialog: CenterInvoiceDialog,
    inputValue: String?
): Boolean {
    val params = sub.actionParam
    val method = params?.method
    val url = params?.url
    val retryOnNetworkError = params?.retryOnNetworkError
    // Works on a copy of the params map, so adding "email" leaves the bean's own map unchanged.
    // When params is null, invokeParams stays null and no email is sent.
    val invokeParams = params?.params?.toMutableMap()?.apply {
        put("email", inputValue)
    }

    // An empty or null url, an unknown method, or any exception yields null.
    val resp: HttpResponse<Any>? = if (!TextUtils.isEmpty(url)) {
        runCatching {
            when (method) {
                "get" -> requestWithParams(viewModel, url!!, invokeParams, retryOnNetworkError)
                "post" -> requestWithBody(viewModel, url!!, invokeParams ?: Unit, retryOnNetworkError)
                else -> null
            }
        }.getOrNull()
    } else {
        null
    }

    // For example, a null resp shows a toast with a null message and returns false.
    return if (resp?.isSuccess == true) {
        dialog.dismiss()
        true
    } else {
        ToastUtils.show(1, resp?.message)
        false
    }
}

private suspend fun requestWithParams(
    viewModel: LokiViewModel,
    url: String,
    params: Map<String, Any?>?,
    retry: Boolean?
): HttpResponse<Any> {
    return withContext(Dispatchers.IO) {
        // Turns each param value into a string; null values stay null.
        val invokeParam = params?.mapValues { it.value?.asString() }
        val raw = viewModel.model.get(url, invokeParam, retry)
        val result = HttpResponse<Any>()
        // Data is filled only when this result is non-null; a Gson parse failure leaves data null.
        val rawData = a_2.i(raw, result) as String?
        if (rawData != null) {
            result.data = if (Any::class.java == String::class.java) {
                raw.data as Any
            } else {
                runCatching { GsonUtils.gson.fromJson(raw.data as String, Any::class.java) }.getOrNull()
            }
        }
        result
    }
}

private suspend fun requestWithBody(
    viewModel: LokiViewModel,
    url: String,
    body: Any?,
    retry: Boolean?
): HttpResponse<Any> {
    return withContext(Dispatchers.IO) {
        val raw = viewModel.model.post(url, body, retry)
        val result = HttpResponse<Any>()
        val rawData = a_2.i(raw, result) as String?
        if (rawData != null) {
            result.data = if (Any::class.java == String::class.java) {
                rawData
            } else {
                runCatching { GsonUtils.gson.fromJson(rawData, Any::class.java) }.getOrNull()
            }
        }
        result
    }
}
