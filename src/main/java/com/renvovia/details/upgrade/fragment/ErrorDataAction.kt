/*
 * Shows an error dialog for non-null error data and wires its callback to resend the add-to-bag
 * request with confirm = false; null input does nothing.
 */
package com.renvovia.details.upgrade.fragment

import com.renvovia.common.net.model.ErrorData
import goods.ui.GoodsColorHelper

/**
 * Error: Data Error
 */
internal class ErrorDataAction(private val fragment: GoodsDetailFragmentV2) : kotlin.jvm.functions.Function1<ErrorData?, Unit> {
    override fun invoke(errorData: ErrorData?) {
        if (errorData != null) {
            val context = fragment.requireContext()
            GoodsColorHelper.showErrorDialog(context, errorData, {
                fragment.requestAddToBag(
                    confirm = false
                )
            })
        }
    }
}
