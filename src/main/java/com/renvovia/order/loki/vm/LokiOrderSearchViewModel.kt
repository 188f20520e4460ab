/*
 * View model for order search. searchByKeyword trims the keyword, creates OrderApi from the order
 * repository's api client and subscribes on the io scheduler. The stream registers its disposable,
 * posts 7 on completion or dispose and posts 4 or 3 on error. Valid responses reach
 * LokiOrderObserver, which posts their data to results.
 */
package com.renvovia.order.loki.vm

import android.app.Application
import androidx.work.b0_2
import com.renvovia.android.domain.order.OrderDomainImpl
import com.renvovia.android.domain.order.api.OrderApi
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.components.order.details.vm.AbstractLokiOrderDetailsViewModel
import domain.OrderDomain
import app.context.AppContext
import apiclient.ApiClientHolder

class LokiOrderSearchViewModel(application: Application) : AbstractLokiOrderDetailsViewModel(application) {

    /**
     * Resolved from the OrderDomainImpl singleton on first access.
     */
    val orderDomain by lazy {
        OrderDomainImpl.INSTANCE as OrderDomain
    }

    private val results: SingleLiveEvent<Any> = SingleLiveEvent()

    fun getResults(): SingleLiveEvent<Any> {
        return results
    }

    /**
     * Search has no refresh step; results change only through searchByKeyword.
     */
    override fun refreshData() {
    }

    fun searchByKeyword(keyword: String) {
        val trimmedKeyword = keyword.trim()
        // Reading orderDomain here creates the lazy value and throws if it is not an
        // OrderDomainImpl; the repository itself is read statically.
        orderDomain as OrderDomainImpl
        val repository = OrderDomainImpl.getOrderModel()
        val observable = (repository.apiClient as ApiClientHolder).create(OrderApi::class.java)
            .searchOrder(trimmedKeyword)
        val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        observable.subscribeOn(scheduler).observeOn(scheduler)
            .doOnSubscribe { disposable -> addDisposable(disposable) }
            .doOnComplete(LokiOrderSearchCompletion(this, 0))
            .doOnDispose(LokiOrderSearchCompletion(this, 1))
            .doOnError {
                if (!b0_2.o(getApplication<Application>())) {
                    postLoadingStatus(4)
                } else {
                    postLoadingStatus(3)
                }
            }
            .filter { response -> MvvmBaseViewModel.isValidResponse(response) }
            .subscribe(LokiOrderObserver(this, AppContext.getErrorHandler(), 2))
    }
}
