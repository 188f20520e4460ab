/*
 * Error callback for the order preview request that posts loading status 4 when b0_2.o returns
 * false for the application and 3 otherwise. It then sets the shared hasError flag.
 */
package com.renvovia.order.loki.vm

import android.app.Application
import androidx.work.b0_2
import kotlin.jvm.internal.Ref

class LokiOrderPreviewErrorHandler(
    private val viewModel: LokiOrderPreviewViewModel,
    private val hasError: Ref.BooleanRef
) : yr.g_2<Any> {
    override fun accept(throwable: Any) {
        if (!b0_2.o(viewModel.getApplication<Application>())) {
            viewModel.postLoadingStatus(4)
        } else {
            viewModel.postLoadingStatus(3)
        }
        hasError.element = true
    }
}
