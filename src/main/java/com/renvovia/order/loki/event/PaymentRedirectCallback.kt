/*
 * Handles the result of a payment redirect: on success it asks the Loki page to update and opens
 * the order detail route when the handler stored paymentCashierV2 as false.
 */
package com.renvovia.order.loki.event

import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult
import jp.RouterHelper

class PaymentRedirectCallback(
    val handler: LokiPayEventHandler
) : BiCallback<ActivityResult> {
    override fun onSuccess(result: RouterResult, other: ActivityResult) {
        handler.lokiContext.loki.requestUpdate()
        // A missing key reads as null, not false, so then there is no navigation.
        if (handler.lokiContext.extend["paymentCashierV2"] == false) {
            RouterHelper.navigate(handler.lokiContext.context, "/order/detail/" + handler.orderId)
        }
    }

    override fun onCancel(request: RouterRequest?) {
    }

    override fun onError(errorResult: RouterErrorResult) {
    }
}
