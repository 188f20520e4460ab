/*
 * Holds a payment reply as one serializable value, with every field nullable.
 */
package com.renvovia.order.model

import com.renvovia.business.payment.model.Payloads
import java.io.Serializable

data class PaymentResponseBody(
    val payNo: String?,
    val confirmationToken: Any?,
    val totalAmount: Int?,
    val confirmationUrl: String?,
    val sdk_payload: Payloads?,
    val handleType: String?,
    val txnToken: String?,
    val mid: String?
):Serializable{

    companion object {
        /**
         * Pins the serial version so that stored copies stay readable.
         */
        private const val serialVersionUID: Long = -1L
    }

}
