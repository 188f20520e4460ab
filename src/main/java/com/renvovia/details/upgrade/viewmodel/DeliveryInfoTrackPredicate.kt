/*
 * Checks a delivery-info HTTP response and reports a tracking event for it. test shows the server
 * message as a toast on failure and always sends one deliveryInfo event carrying the pin code, SKU
 * id, availability and message. It lets the item through only when the response succeeded. Both
 * kind branches run the same steps.
 */
package com.renvovia.details.upgrade.viewmodel

import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.details.DeliveryInfoResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.details.xulong.viewmodel.GoodsDetailsBaseGoodsViewModel
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate
import app.context.ToastUtils
import app.tracking.EventTracker

class DeliveryInfoTrackPredicate(model: GoodsDetailsBaseGoodsViewModel<*>, private val index: Int, private val pinCode: String?, private val skuId: Int?, private val kind: Int) : ResultPredicate<Any> {

    /**
     * Returns response.isSuccess, so a failed call is toasted and tracked but then filtered out of
     * the stream. The event is sent before that decision, so failures are reported as well.
     */
    override fun test(args: Any): Boolean {
        when (kind) {
            0 -> {
                val response = args as HttpResponse<DeliveryInfoResponseBody>
                if (!response.isSuccess) {
                    ToastUtils.showToast(response.message)
                }
                val pager = PageManager.pager
                val indexText = index.toString()
                val pair = "pinCode" to pinCode
                // A null skuId or pinCode goes into the event map as a null value rather than
                // being dropped; for example, skuId null gives "skuId" to null.
                val to = "skuId" to skuId?.toString()
                val body = response.data
                EventTracker.reportEvent(pager, "deliveryInfo", "delivery", indexText, "app-855d79ca", null, mapOf(pair, to, ("isAvailable" to body?.isAvailable?.toString()), ("errorMsg" to response.message)), 1464)
                return response.isSuccess
            }
            else -> {
                val response = args as HttpResponse<DeliveryInfoResponseBody>
                if (!response.isSuccess) {
                    ToastUtils.showToast(response.message)
                }
                val pager = PageManager.pager
                val indexText = index.toString()
                val pair = "pinCode" to pinCode
                val to = "skuId" to skuId?.toString()
                val body = response.data
                EventTracker.reportEvent(pager, "deliveryInfo", "delivery", indexText, "app-855d79ca", null, mapOf(pair, to, ("isAvailable" to body?.isAvailable?.toString()), ("errorMsg" to response.message)), 1464)
                return response.isSuccess
            }
        }
    }
}
