/*
 * Receives a preview response and registers its subscription with the view model for disposal. It
 * then posts loading status 2, prefetches images from the payload, and publishes the payload on
 * resultLiveData with a null flag.
 */
package com.renvovia.cart.loki.vm

import com.renvovia.common.net.model.LokiResponse
import com.renvovia.prefetch.PrefetchImageHandler
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import io.reactivex.rxjava3.disposables.Disposable

class PreviewObserver(
    private val viewModel: LokiCartViewModel,
    errorHandler: ErrorHandlerHolder?
) : ErrorHandlingObserver<LokiResponse<String>>(errorHandler) {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        viewModel.addDisposable(d)
    }

    override fun onNext(response: LokiResponse<String>) {
        viewModel.postLoadingStatus(2)
        val previewData = response.data as String
        PrefetchImageHandler.preloadOrderPreviewImage(previewData)
        viewModel.resultLiveData.postValue(Pair(previewData, null))
    }
}
