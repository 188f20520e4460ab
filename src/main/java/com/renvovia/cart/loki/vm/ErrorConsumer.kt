/*
 * Handles a stream error by posting loading status 4 or 3, chosen by b0_2.o on the application,
 * and then sets the shared hasError flag so later callbacks in the chain can see it.
 */
package com.renvovia.cart.loki.vm

import android.app.Application
import androidx.work.b0_2
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.functions.Consumer as ResultCallback

 class ErrorConsumer(
    private val viewModel: LokiCartViewModel,
    private val hasError: Ref.BooleanRef
) : ResultCallback<Throwable> {
    override fun accept(t: Throwable) {
        if (!b0_2.o(viewModel.getApplication<Application>())) {
            viewModel.postLoadingStatus(4)
        } else {
            viewModel.postLoadingStatus(3)
        }
        hasError.element = true
    }
}
