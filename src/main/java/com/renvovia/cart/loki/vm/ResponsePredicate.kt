/*
 * Filters lopt responses like RefreshResponsePredicate but without a sequence check: every
 * successful refresh reloads recommendations. A failure posts loading status 3 and sets hasError,
 * so HasErrorRunnable skips its completion status.
 */
package com.renvovia.cart.loki.vm

import com.renvovia.common.net.model.LokiResponse
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

 class ResponsePredicate(
    private val viewModel: LokiCartViewModel,
    private val refresh: Boolean,
    private val hasError: Ref.BooleanRef
) : ResultPredicate<LokiResponse<String>> {
    override fun test(t: LokiResponse<String>): Boolean {
        viewModel.response = t
        val success = t.isSuccess
        if (success) {
            if (refresh) {
                viewModel.getRecommendData(true)
            }
        } else {
            viewModel.postLoadingStatus(3)
            hasError.element = true
        }
        return success
    }
}
