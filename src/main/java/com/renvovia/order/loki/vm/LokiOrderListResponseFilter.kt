/*
 * Filter for the order list stream that stores every response on the view model before judging it.
 * On failure it sets hasError and posts status 3. Only responses that
 * MvvmBaseViewModel.isValidResponse accepts pass through.
 */
package com.renvovia.order.loki.vm

import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.LokiResponse
import kotlin.jvm.internal.Ref

class LokiOrderListResponseFilter(
    private val viewModel: LokiOrderListViewModel,
    private val hasError: Ref.BooleanRef
) : io.reactivex.rxjava3.functions.Predicate<Any> {
    override fun test(t: Any): Boolean {
        val response = t as LokiResponse<*>
        viewModel.orderListResponse = response
        if (!response.isSuccess) {
            hasError.element = true
            viewModel.postLoadingStatus(3)
        }
        return MvvmBaseViewModel.isValidResponse(response)
    }
}
