/*
 * Registers a singleton PaymentHelper in which every payment entry point, callback registration
 * and result hook has an empty body. Only getPaymentInstance does any work, and it passes the call
 * on to NoOpPaymentService.
 */
package com.renvovia.multi.payment

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.renvovia.business.payment.model.Payloads
import com.xiaojinzi.component.anno.ServiceAnno

import callback.LokiPageHost
import app.payment.impl.NoOpPaymentService
import payment.PaymentHelper

@ServiceAnno(value = [PaymentHelper::class], singleTon = true)
class PaymentMulti : PaymentHelper {

    override fun getPaymentInstance(
        context: FragmentActivity,
        orderNo: String?,
        paymentCode: String?
    ): PaymentHelper? {
        // apply runs getPaymentInstance on NoOpPaymentService and throws away what that call
        // returns. The method's result is the NoOpPaymentService object itself.
        return NoOpPaymentService.apply {
            getPaymentInstance(context, orderNo, paymentCode)
        }
    }

    override fun justBuy() {
    }

    fun buy(channel: Int) {
    }

    override fun unRegisterPaymentCallback() {
    }

    override fun registerPaymentCallback(callback: LokiPageHost?) {
    }

    /**
     * Accepts the JusPay bill, handle type, payloads and confirmation URL but starts no payment
     * and reports no result.
     */
    override fun payWithJusPay(
        billNo: String?,
        handleType: String?,
        payloads: Payloads?,
        confirmationUrl: String?
    ) {
    }

    override fun payWithPaytm(
        token: String?,
        mid: String?,
        billNo: String?,
        totalAmount: String?,
        confirmationUrl: String?
    ) {
    }

    fun getPaymentResult(orderId: String?, paymentCode: String) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

}
