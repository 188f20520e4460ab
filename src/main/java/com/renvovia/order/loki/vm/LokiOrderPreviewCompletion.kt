package com.renvovia.order.loki.vm

import kotlin.jvm.internal.Ref

/**
 * Both types behave the same. Status 7 is set only if no earlier step set hasError.
 */
class LokiOrderPreviewCompletion(
    private val hasError: Ref.BooleanRef,
    private val viewModel: LokiOrderPreviewViewModel,
    private val type: Int
) : yr.a_2 {
    override fun run() {
        when (type) {
            0 -> {
                if (!hasError.element) {
                    viewModel.setLoadingStatus(7)
                }
            }

            else -> {
                if (!hasError.element) {
                    viewModel.setLoadingStatus(7)
                }
            }
        }
    }
}
