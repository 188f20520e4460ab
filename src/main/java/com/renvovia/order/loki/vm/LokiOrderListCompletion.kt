/*
 * Completion action for the order list stream that posts loading status 7 only while the given
 * hasError flag is still false. Both type branches run the same code.
 */
package com.renvovia.order.loki.vm

import kotlin.jvm.internal.Ref

class LokiOrderListCompletion(
    private val hasError: Ref.BooleanRef,
    private val viewModel: LokiOrderListViewModel,
    private val type: Int
) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        when (type) {
            0 -> {
                if (!hasError.element) {
                    viewModel.postLoadingStatus(7)
                }
            }

            else -> {
                if (!hasError.element) {
                    viewModel.postLoadingStatus(7)
                }
            }
        }
    }
}
