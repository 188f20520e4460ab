/*
 * Requests cashier pay data for an order and reports it through payResultEvent, posting loading
 * statuses around the request.
 */
package com.renvovia.order.loki.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.work.b0_2
import com.renvovia.android.domain.order.OrderDomainImpl
import com.renvovia.business.body.order.CashierPayRequestBody
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.components.base.LokiViewModel
import kotlinx.coroutines.launch
import domain.OrderDomain

class LokiOrderPreviewPayViewModel(application: Application) :
    LokiViewModel(application) {

    private val domain: OrderDomain by lazy { OrderDomainImpl() }
    val payResultEvent = SingleLiveEvent<Pair<Boolean, String>>()

    /**
     * 请求支付数据
     *
     * [orderNo] 订单号
     * [paymentOption] 支付方式数据
     */
    fun requestPreviewPayData(
        orderNo: String,
        paymentOption: Map<String, Any?>?,
        isFirst: Boolean = true
    ) {
        // Status 6 is posted before the request, and 7 after it in every case, including failures.
        postLoadingStatus(6)
        viewModelScope.launch { // Main
            val result = try {
                // Any exception is printed and treated like an empty result.
                domain.getCashierPayLoptData(
                    CashierPayRequestBody(orderNo, paymentOption)
                )
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }
            // A null or empty result posts no event; status 4 or 3 is posted instead, chosen by
            // b0_2.o on the application.
            if (result?.isNotEmpty() == true) {
                // The event value is a Pair of isFirst and the result.
                payResultEvent.postValue(isFirst to result)
            } else {
                if (!b0_2.o(getApplication<Application>())) {
                    postLoadingStatus(4)
                } else {
                    postLoadingStatus(3)
                }
            }
            postLoadingStatus(7)
        }
    }
}
