/*
 * Filter for the order preview stream that stores each response as lastResponse. It passes a
 * response only if it succeeded and MvvmBaseViewModel.isValidResponse accepts it. A failed
 * response posts status 3, sets hasError and is dropped.
 */
package com.renvovia.order.loki.vm

import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.LokiResponse
import kotlin.jvm.internal.Ref

class LokiOrderPreviewResponseFilter(
    private val viewModel: LokiOrderPreviewViewModel,
    private val hasError: Ref.BooleanRef
) : io.reactivex.rxjava3.functions.Predicate<Any> {
    override fun test(t: Any): Boolean {
        val highOrderPaymentTipsVisible: Boolean
        val response = t as LokiResponse<*>
        viewModel.lastResponse = response
        if (response.isSuccess) {
            highOrderPaymentTipsVisible = MvvmBaseViewModel.isValidResponse(response)
        } else {
            viewModel.postLoadingStatus(3)
            hasError.element = true
            highOrderPaymentTipsVisible = false
        }
        return highOrderPaymentTipsVisible
    }
}
