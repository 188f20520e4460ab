package com.renvovia.user.whatsapp.viewmodel

import android.app.Application
import apiclient.ApiClientFactory
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.mvvm.SingleLiveEvent
import connectstate.ConnectStateWrapper

class ConnectWhatsappViewModel(application: Application) : MvvmBaseViewModel<ConnectStateWrapper>(application) {
    val connectResult = SingleLiveEvent<Boolean>()

    /**
     * Built on first access, so the wrapper and its ApiClientFactory are created only once the
     * model is used.
     */
    val whatsappModel: ConnectStateWrapper by lazy {
        ConnectStateWrapper(ApiClientFactory())
    }
}
