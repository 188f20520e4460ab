/*
 * Filters lopt responses by storing each one on the view model and letting only successes through.
 * On failure it posts loading status 3 and shows the response message as a toast.
 */
package com.renvovia.cart.loki.vm

import app.context.ToastUtils
import com.renvovia.common.net.model.LokiResponse
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

 class RefreshResponsePredicate(
    private val viewModel: LokiCartViewModel,
    private val refresh: Boolean,
    private val currentSeq: Int
) : ResultPredicate<LokiResponse<String>> {
    override fun test(t: LokiResponse<String>): Boolean {
        viewModel.response = t
        val success = t.isSuccess
        if (success) {
            // Only the latest refresh request reloads the recommendations
            if (refresh && currentSeq == viewModel.requestSeq) {
                // A stale success, one overtaken by a newer loadLopt refresh, still passes the
                // filter but leaves recommendations untouched.
                viewModel.getRecommendData(true)
            }
        } else {
            viewModel.postLoadingStatus(3)
            ToastUtils.showToast(1, t.message)
        }
        return success
    }
}
