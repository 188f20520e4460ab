/*
 * Action run both on completion and on dispose of order search; it posts loading status 7 whatever
 * type it was given.
 */
package com.renvovia.order.loki.vm

class LokiOrderSearchCompletion(
    private val viewModel: LokiOrderSearchViewModel,
    private val type: Int
) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        when (type) {
            0 -> {
                viewModel.postLoadingStatus(7)
            }

            else -> {
                viewModel.postLoadingStatus(7)
            }
        }
    }
}
