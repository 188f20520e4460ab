/*
 * Adds a suspending call on the order domain that posts a cashier pay request and returns its
 * string data, throwing HttpResponseException when the response reports failure.
 */
package com.renvovia.android.domain.order

import com.renvovia.android.domain.order.api.OrderApi
import com.renvovia.business.body.order.CashierPayRequestBody
import com.renvovia.common.net.model.HttpResponseException
import com.renvovia.common.net.model.LokiResponse

suspend fun OrderDomainImpl.getCashierPayLoptData(body: CashierPayRequestBody): String {
    val response: LokiResponse<String> = getOrderService(OrderDomainImpl.getOrderModel(), OrderApi::class.java)
        .getCashierPayLoptData(body)
    if (!response.isSuccess) {
        throw HttpResponseException(response)
    }
    // The non-null assertion throws if a successful response carries null data.
    return response.data!!
}
