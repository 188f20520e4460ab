/*
 * Handles a payment event on the order preview screen. It fetches the PaymentHelper service, calls
 * getPaymentInstance with the activity and its orderNo, parses the event data as a
 * PaymentResponseBody, and starts payment for the channel named by the action's payChannel
 * parameter. It always returns true, even when the service, channel or body is missing.
 */
package com.renvovia.order.loki

import callback.EventCallback
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.renvovia.order.loki.vm.LokiOrderPreviewViewModel
import com.renvovia.order.model.PaymentResponseBody
import com.xiaojinzi.component.impl.service.ServiceManager
import payment.PaymentHelper
import service.PaymentHelperHolder

internal class PaymentResultHandler(private val actionBean: ComponentBean.ActionBean,private val activity: LokiOrderPreviewActivity) : EventCallback {
    override fun onCall(key: String, data: Any?): Boolean {
        val payChannle = actionBean.actionParam?.params?.get("payChannel")?.asString()
        val orderNo = activity.orderNo
        val paymentService = ServiceManager.get(PaymentHelper::class.java)
        // The service is stored in PaymentHelperHolder first, and the activity then reads it back
        // from there.
        PaymentHelperHolder.payment = paymentService
        paymentService?.getPaymentInstance(activity, orderNo, null)
        activity.paymentHelper = PaymentHelperHolder.payment
        // Non-String data or malformed JSON gives null instead of throwing, and the channel
        // branches then do nothing.
        val paymentBody = runCatching { GsonUtils.gson.fromJson(data as String, PaymentResponseBody::class.java) }.getOrNull()
        // The activity is registered for results before either payment call starts.
        activity.paymentHelper?.registerPaymentCallback(activity)
        // 1: Paytm, 13: JusPay
        payChannle?.toIntOrNull()?.let { 
            when(it) {
                1 -> {
                    paymentBody?.let { body ->
                        (activity.viewModel as LokiOrderPreviewViewModel).postLoadingStatus(6)
                        activity.paymentHelper?.payWithPaytm(body.txnToken, body.mid, body.payNo, body.totalAmount?.toString(), body.confirmationUrl)
                    }
                }
                13 -> {
                    paymentBody?.let { body ->
                        activity.viewModel?.postLoadingStatus(6)
                        activity.paymentHelper?.payWithJusPay(body.payNo, body.handleType,body.sdk_payload,body.confirmationUrl)
                    }
                }
            }
        }
        return true
    }

}
