/*
 * Sends connect and reconnect requests for a channel and reports each outcome through the
 * connectResult event. Each public call builds a WhatsappApi from the ApiClientFactory held by the
 * lazily created ConnectStateWrapper. send then subscribes on the IO scheduler and observes on the
 * main thread. It registers the subscription through addDisposable.
 */
package com.renvovia.user.whatsapp.viewmodel

import android.app.Application
import apiclient.ApiClientFactory
import com.renvovia.business.body.user.WhatsappRequestBody
import com.renvovia.business.body.user.whatsapp.WhatsappConnectStateResponseBody
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.whatsapp.api.WhatsappApi
import connectstate.ConnectStateWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ConnectWhatsappViewModel(application: Application) : MvvmBaseViewModel<ConnectStateWrapper>(application) {
    val connectResult = SingleLiveEvent<Boolean>()

    /**
     * Built on first access, so one ApiClientFactory serves every api() call of this view model.
     */
    val whatsappModel: ConnectStateWrapper by lazy {
        ConnectStateWrapper(ApiClientFactory())
    }

    /** Connects the account to the customer-service channel; connectResult tells whether it worked. */
    fun connect(channel: String) = send(api().connect(WhatsappRequestBody(channel)))

    /** Renews an expired connection to the channel; connectResult tells whether it worked. */
    fun reconnect(channel: String) = send(api().reconnect(WhatsappRequestBody(channel)))

    /**
     * Casts apiClient back to ApiClientFactory and creates a fresh WhatsappApi on every call. Any
     * other client type would throw ClassCastException.
     */
    private fun api(): WhatsappApi = (whatsappModel.apiClient as ApiClientFactory).create(WhatsappApi::class.java)

    private fun send(request: Observable<HttpResponse<WhatsappConnectStateResponseBody>>) {
        // Setting value directly works because observeOn delivers both callbacks on the main
        // thread. Any error, whether network or parsing, is reported as false instead of being
        // thrown.
        addDisposable(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ connectResult.value = it.isSuccess }, { connectResult.value = false })
        )
    }
}
