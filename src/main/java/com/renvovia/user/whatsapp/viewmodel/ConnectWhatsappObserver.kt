/*
 * RxJava observer that reports a connect request's outcome to ConnectWhatsappViewModel. Each
 * emitted item is cast to HttpResponse, and the result of isSuccess() is posted to connectResult.
 * Each subscription is passed to super and then to the view model's addDisposable. Every methodId
 * takes the same path, because the two branches of each when are identical.
 */
package com.renvovia.user.whatsapp.viewmodel

import com.renvovia.common.net.model.HttpResponse
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import io.reactivex.rxjava3.disposables.Disposable

class ConnectWhatsappObserver(
    private val viewModel: ConnectWhatsappViewModel,
    errorHandler: ErrorHandlerHolder,
    private val methodId: Int
) : ErrorHandlingObserver<Any>(errorHandler) {

    override fun onNext(response: Any) {
        when (methodId) {
            0 -> {
                // An item that is not an HttpResponse throws ClassCastException at this cast.
                val success = (response as HttpResponse<*>).isSuccess()
                viewModel.connectResult.postValue(success)
            }

            else -> {
                val success = (response as HttpResponse<*>).isSuccess()
                viewModel.connectResult.postValue(success)
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        when (methodId) {
            0 -> {
                // The ErrorHandlingObserver base receives the Disposable before the view model
                // stores it.
                super.onSubscribe(d)
                viewModel.addDisposable(d)
            }

            else -> {
                super.onSubscribe(d)
                viewModel.addDisposable(d)
            }
        }
    }
}
