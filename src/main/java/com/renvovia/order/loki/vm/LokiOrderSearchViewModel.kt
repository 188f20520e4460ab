package com.renvovia.order.loki.vm

import android.app.Application
import androidx.work.b0_2
import com.renvovia.android.domain.order.OrderDomainImpl
import com.renvovia.android.domain.order.api.OrderApi
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.components.order.details.vm.AbstractLokiOrderDetailsViewModel
import domain.OrderDomain
import errorhandler.ErrorHandlers
import apiclient.ApiClientHolder

class LokiOrderSearchViewModel(application: Application) : AbstractLokiOrderDetailsViewModel(application) {

    val orderDomain by lazy {
        OrderDomainImpl.INSTANCE as OrderDomain
    }

    private val results: SingleLiveEvent<Any> = SingleLiveEvent()

    fun getResults(): SingleLiveEvent<Any> {
        return results
    }

    override fun refreshData() {
    }

    /**
     * Surrounding whitespace is dropped from the keyword before it is sent.
     */
    fun searchByKeyword(keyword: String) {
        val trimmedKeyword = keyword.trim()
        // The cast forces the lazy orderDomain to initialise and throws ClassCastException if it
        // is not an OrderDomainImpl.
        orderDomain as OrderDomainImpl
        val repository = OrderDomainImpl.getOrderModel()
        val observable = (repository.apiClient as ApiClientHolder).create(OrderApi::class.java)
            .searchOrder(trimmedKeyword)
        val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        val scheduled = observable.n(scheduler).k(scheduler)
        // The subscription's disposable is handed to addDisposable so it is tied to this view
        // model. Completion type 0 sets loading status 7.
        val terminated = io.reactivex.rxjava3.internal.operators.observable.k_2(
            scheduled,
            { disposable -> addDisposable(disposable) },
            io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
        ).b(LokiOrderSearchCompletion(this, 0))
        io.reactivex.rxjava3.internal.operators.observable.k_2(
            terminated,
            io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer<Any?>(),
            LokiOrderSearchCompletion(this, 1)
        )
            .a {
                // The status follows b0_2.o on the application: false gives 4, true gives 3.
                if (!b0_2.o(getApplication<Application>())) {
                    postLoadingStatus(4)
                } else {
                    postLoadingStatus(3)
                }
            }
            .e { response -> MvvmBaseViewModel.isValidResponse(response) }
            .subscribe(LokiOrderObserver(this, ErrorHandlers.defaultHandler(), 2))
    }
}
