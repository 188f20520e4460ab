/*
 * Switches a cart item from one SKU to another by posting both ids to a fixed updateSku path
 * through the view model's repository on the IO dispatcher. The view model's load state is set
 * before the request and again after it, whatever the outcome. On success, the SKU popup is
 * dismissed if it is still showing, the "bottom_sku" extra is dropped from the context, and the
 * current page is refreshed. Otherwise a toast shows the response message.
 */
package com.renvovia.components.cart

import android.text.TextUtils
import com.google.android.gms.measurement.internal.i5_2
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.renvovia.business.body.list.SkuInfoResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.LokiViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.ToastUtils

internal suspend fun CartGoodsItem.updateSKU(originSkuId: Int, targetSkuId: Int, popupView: BasePopupView) {
    val viewModel = lokiContext?.viewModel as LokiViewModel?
    // view state codes set before and after the request
    viewModel?.setLoadState(6)
    val fields: HashMap<String, Any> = HashMap()
    // Ids are stored as text, so originSkuId 12 becomes "12" in the request fields.
    fields["originSkuId"] = originSkuId.toString()
    fields["targetSkuId"] = targetSkuId.toString()
    val requestViewModel = lokiContext?.viewModel as LokiViewModel
    // The method is fixed to "post", so the post branch below is the one taken.
    val method = "post"
    val urlPath = "/api/v2/shop/cart/updateSku"
    // any failure of the request, other than cancellation, ends in a null response
    val response: HttpResponse<SkuInfoResponseBody>? = if (TextUtils.isEmpty(urlPath)) {
        null
    } else {
        // Cancellation is rethrown after runCatching so the caller's coroutine still stops instead
        // of going on to the toast.
        runCatching {
            when (method) {
                "get" -> withContext(Dispatchers.IO) {
                    val lokiResponse = requestViewModel.repository.get(urlPath, fields.mapValues { it.value.asString() })
                    val gson = Gson()
                    val httpResponse = HttpResponse<SkuInfoResponseBody>()
                    httpResponse.data = if (i5_2.x(lokiResponse, httpResponse, SkuInfoResponseBody::class.java, String::class.java)) {
                        lokiResponse.data as SkuInfoResponseBody
                    } else {
                        gson.fromJson(lokiResponse.data, SkuInfoResponseBody::class.java)
                    }
                    httpResponse
                }
                "post" -> withContext(Dispatchers.IO) {
                    // The fields map is sent as the post body unchanged.
                    val lokiResponse = requestViewModel.repository.post(urlPath, fields)
                    val gson = Gson()
                    // The response starts with no data. Data is filled only when the extracted
                    // string is non-null, and Gson then parses it into SkuInfoResponseBody.
                    val httpResponse = HttpResponse<SkuInfoResponseBody>()
                    (i5_2.h(lokiResponse, httpResponse) as String?)?.let { data ->
                        httpResponse.data = if (SkuInfoResponseBody::class.java == String::class.java) {
                            data as SkuInfoResponseBody
                        } else {
                            gson.fromJson(data, SkuInfoResponseBody::class.java)
                        }
                    }
                    httpResponse
                }
                else -> null
            }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    }
    // This runs before the success check, so the second load state is set even when the request
    // failed and the response is null.
    viewModel?.setLoadState(7)
    if (response?.isSuccess == true) {
        // The isShow check leaves alone a popup that is already closed.
        if (popupView.isShow) {
            popupView.dismiss()
        }
        // The extra is removed before the refresh, so the page reloads without the stored
        // bottom_sku entry.
        lokiContext?.extras?.remove("bottom_sku")
        lokiContext?.currentPage()?.refresh()
    } else {
        ToastUtils.showToast(1, response?.message)
    }
}
