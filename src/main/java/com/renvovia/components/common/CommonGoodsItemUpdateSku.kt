/*
 * Switches a cart line from one SKU to another, then updates the SKU popup and the page. updateSku
 * posts originSkuId, targetSkuId and an optional skcPGs to a fixed cart endpoint on Dispatchers.IO
 * through the Loki view model. The request is bracketed by postLoadingStatus(6) and
 * postLoadingStatus(7). On success it dismisses the popup, removes "bottom_sku" from the context's
 * extend and requests an update; otherwise it shows the response message as a toast.
 */
package com.renvovia.components.common

import android.support.v4.media.session.a_2
import android.text.TextUtils
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.LokiViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.ToastUtils

internal suspend fun CommonGoodsItem.updateSku(originSkuId: Int, targetSkuId: Int, skcPGs: String?, popupView: BasePopupView) {
    // This is a nullable cast, so loading status is posted only when a LokiViewModel is present;
    // the non-null cast further down still requires one.
    val model: MvvmBaseViewModel<*>? = lokiContext?.viewModel as LokiViewModel?
    model?.postLoadingStatus(6)
    val url = "/api/v2/shop/cart/updateSku"
    // Every value is sent as a string; for example, originSkuId 12 and targetSkuId 34 become
    // {"originSkuId": "12", "targetSkuId": "34"}.
    val params = HashMap<String, String>()
    params["originSkuId"] = originSkuId.toString()
    params["targetSkuId"] = targetSkuId.toString()
    // skcPGs is left out only when it is null; an empty string is still sent.
    if (skcPGs != null) {
        params["skcPGs"] = skcPGs
    }
    val viewModel = lokiContext?.viewModel as LokiViewModel
    val method = "post"
    val showErrorToast = false
    val result: HttpResponse<String>? = if (TextUtils.isEmpty(url)) {
        null
    } else {
        runCatching {
            when (method) {
                "get" -> withContext(Dispatchers.IO) {
                    // Query parameters are sent as plain strings
                    val response = viewModel.model.get(
                        url, params.mapValues { it.value?.asString() }, null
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
                    // The params map is posted as the body, with null passed as the retry
                    // argument.
                    val response = viewModel.model.post(url, params, null)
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
            // Rethrowing the cancellation also skips postLoadingStatus(7) below, since the
            // exception leaves the function.
            if (it is CancellationException) throw it
            if (showErrorToast) {
                ToastUtils.show(1, it.message)
            }
        }.getOrNull()
    }
    // Runs after both a success and a caught failure, ending the loading state started at the top.
    model?.postLoadingStatus(7)
    if (result != null && result.isSuccess()) {
        // Only a popup that is still showing is dismissed.
        if(popupView.isShow){popupView.dismiss()}
        // "bottom_sku" is removed before requestUpdate, so the update runs without it.
        lokiContext?.extend?.remove("bottom_sku")
        lokiContext?.loki?.requestUpdate()
    } else {
        // Both a failed response and a thrown request end up here; for a thrown request, result is
        // null and the toast gets a null message.
        ToastUtils.show(1, result?.message)
    }
}
