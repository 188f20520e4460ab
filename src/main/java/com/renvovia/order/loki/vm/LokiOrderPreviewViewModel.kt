/*
 * Requests an order preview by token. The request runs and is observed on the IO scheduler, with
 * its subscribe, complete, dispose, error and filter steps handed to helpers built on this view
 * model, and a ViewModelObserver receives the result. The complete, dispose, error and filter
 * helpers share one finish flag per call.
 */
package com.renvovia.order.loki.vm

import android.app.Application
import com.renvovia.android.domain.order.OrderDomainImpl
import com.renvovia.android.domain.order.api.OrderApi
import com.renvovia.business.body.order.NewOrderPreviewRequestBody
import com.renvovia.cart.loki.vm.ViewModelObserver
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.components.base.LokiViewModel
import com.renvovia.goods.search.view.CountryCodeSelectListener
import app.context.AppContext
import io.reactivex.rxjava3.schedulers.Schedulers
import domain.OrderDomain
import apiclient.ApiClientHolder
import kotlin.jvm.internal.Ref

class LokiOrderPreviewViewModel(application: Application) : LokiViewModel(application) {
    var lastResponse: LokiResponse<*>? = null
    private val domain: OrderDomain by lazy { OrderDomainImpl() }
    private val previewEvent = SingleLiveEvent<Pair<Boolean, String>>()


    /**
     * flush defaults to true and is passed to the observer; flag, paymentOption and isFirstLoad go
     * into the request body.
     */
    fun requestPreview(
        token: String, flag: Boolean?,
        flush: Boolean = true,
        paymentOption: Map<String, Any?>?,
        isFirstLoad: Boolean?,
    ) {
        // Created per call and shared by the four helpers below, so each request has its own flag.
        val finishFlag = Ref.BooleanRef()
        // Only token, flag, paymentOption and isFirstLoad are set, and the five
        // positions after token are null.
        val body = NewOrderPreviewRequestBody(
            token, null, null, null, null, null, flag, paymentOption, isFirstLoad
        )
        (OrderDomainImpl.getOrderModel().apiClient as ApiClientHolder).create(OrderApi::class.java)
            .getOrderPreviewLoptData(body)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe(CountryCodeSelectListener(this, 2))
            .doOnComplete(LokiOrderPreviewCompletion(finishFlag, this, 0))
            .doOnDispose(LokiOrderPreviewCompletion(finishFlag, this, 1))
            .doOnError(LokiOrderPreviewErrorHandler(this, finishFlag))
            .filter(LokiOrderPreviewResponseFilter(this, finishFlag))
            .subscribe(ViewModelObserver(this, flush, AppContext.getErrorHandler(), 2))
    }


    /** The last response, while it is a failure; the page shows its code and message. */
    fun errorResponse(): LokiResponse<*>? = lastResponse?.takeUnless { it.isSuccess }

    /**
     * getPreviewEvent and previewData return the same event object.
     */
    fun getPreviewEvent(): SingleLiveEvent<Pair<Boolean, String>> {
        return previewEvent
    }

    fun previewData() = previewEvent

    /**
     * Posts the given status through the base view model's postLoadingStatus.
     */
    fun setLoadState(state: Int) = postLoadingStatus(state)
}
