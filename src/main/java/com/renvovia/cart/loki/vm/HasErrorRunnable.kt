/*
 * Runs when a stream completes and posts a final loading status only if no error was flagged in
 * the shared hasError reference, which ErrorConsumer or ResponsePredicate set earlier in the same
 * chain.
 */
package com.renvovia.cart.loki.vm

import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.functions.Action as RxAction

class HasErrorRunnable(
    private val hasError: Ref.BooleanRef,
    private val refresh: Boolean,
    private val viewModel: LokiCartViewModel,
    private val mode: Int,
) : RxAction {
    override fun run() {
        // Both mode branches behave the same way: a refresh posts status 7, and otherwise status 2
        // is posted.
        when (mode) {
            0 -> {
                if (!hasError.element) {
                    if (refresh) {
                        viewModel.postLoadingStatus(7)
                    } else {
                        viewModel.postLoadingStatus(2)
                    }
                }

            }
            else -> {
                if (!hasError.element) {
                    if (refresh) {
                        viewModel.postLoadingStatus(7)
                    } else {
                        viewModel.postLoadingStatus(2)
                    }
                }
            }
        }
    }
}
