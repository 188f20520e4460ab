/*
 * Loads one page of Loki order list data, filtered by an order status set beforehand with
 * setOrderStatus. loadOrderList runs the request on the IO scheduler and hands its complete,
 * dispose, error and filter steps to helpers that share a per-call finish flag, and a
 * LokiOrderObserver receives the result.
 */
package com.renvovia.order.loki.vm

import app.network.BatteryAwareHolder
import android.app.Application
import com.renvovia.android.domain.order.OrderDomainImpl
import com.renvovia.android.domain.order.api.OrderApi
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.components.order.details.vm.AbstractLokiOrderDetailsViewModel
import app.context.AppContext
import io.reactivex.rxjava3.schedulers.Schedulers
import domain.OrderDomain
import apiclient.ApiClientHolder
import kotlin.jvm.internal.Ref

class LokiOrderListViewModel(
    application: Application
) : AbstractLokiOrderDetailsViewModel(application) {
    val orderDomain: OrderDomain by lazy { OrderDomainImpl() }
    val orderListEvent = SingleLiveEvent<String>()
    var orderListResponse: LokiResponse<*>? = null
    /**
     * Always the first page, and each request asks for 10 orders.
     */
    private val page = 1
    private var orderStatus = ""

    /**
     * Empty, so the list loads only through loadOrderList.
     */
    override fun loadData() {

    }

    fun loadOrderList(flush: Boolean) {
        // A new flag per call, so overlapping loads do not share it.
        val finishFlag = Ref.BooleanRef()
        (OrderDomainImpl.getOrderModel().apiClient as ApiClientHolder).create(OrderApi::class.java)
            .getOrderListLoptData(orderStatus, page, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe(BatteryAwareHolder(flush, this))
            .doOnComplete(LokiOrderListCompletion(finishFlag, this, 0))
            .doOnDispose(LokiOrderListCompletion(finishFlag, this, 1))
            .doOnError(LokiOrderListErrorHandler(this, finishFlag))
            .filter(LokiOrderListResponseFilter(this, finishFlag))
            .subscribe(LokiOrderObserver(this, AppContext.getErrorHandler(), 1))
    }


    fun setOrderStatus(status: String) {
        orderStatus = status
    }

}
