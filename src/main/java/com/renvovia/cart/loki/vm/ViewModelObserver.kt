/*
 * Delivers a successful lopt response to one of three view models chosen by mode: 0 for
 * LokiCartViewModel, 1 for LokiOrderDetailViewModel, and any other value for
 * LokiOrderPreviewViewModel. The mode must match the view model's actual class, because each
 * branch casts and a mismatch throws ClassCastException.
 */
package com.renvovia.cart.loki.vm

import com.renvovia.common.net.model.LokiResponse
import com.renvovia.components.base.LokiViewModel
import com.renvovia.order.loki.vm.LokiOrderDetailViewModel
import com.renvovia.order.loki.vm.LokiOrderPreviewViewModel
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import io.reactivex.rxjava3.disposables.Disposable

class ViewModelObserver(
    private val viewModel: LokiViewModel,
    private val refresh: Boolean,
    errorHandler: ErrorHandlerHolder?,
    private val mode: Int,
) : ErrorHandlingObserver<LokiResponse<String>>(errorHandler) {

    override fun onSubscribe(d: Disposable) {
        // Every branch registers the subscription with its view model so the subscription is
        // disposed along with it.
        when (mode) {
            0 -> {
                super.onSubscribe(d)
                (viewModel as LokiCartViewModel).addDisposable(d)
            }

            1 -> {
                super.onSubscribe(d)
                (viewModel as LokiOrderDetailViewModel).addDisposable(d)
            }

            else -> {
                super.onSubscribe(d)
                (viewModel as LokiOrderPreviewViewModel).addDisposable(d)
            }
        }

    }

    override fun onNext(response: LokiResponse<String>) {
        when (mode) {
            // The cart first posts loading status 2, then posts the data paired with the refresh
            // flag.
            0 -> {
                (viewModel as LokiCartViewModel).postLoadingStatus(2)
                (viewModel as LokiCartViewModel).resultLiveData.postValue(
                    Pair(
                        response.data,
                        refresh
                    )
                )
            }

            // Order detail puts the data first in the pair, while the preview branch below puts
            // refresh first.
            1 -> {
                (viewModel as LokiOrderDetailViewModel).toastEvent.postValue(
                    Pair(
                        response.data,
                        refresh
                    )
                )
            }

            else -> {
                (viewModel as LokiOrderPreviewViewModel).getPreviewEvent().postValue(
                    Pair(
                        refresh, response.data
                    )
                )
            }
        }

    }
}
