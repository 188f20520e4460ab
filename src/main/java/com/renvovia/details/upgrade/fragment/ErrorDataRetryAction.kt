/*
 * Shows an error dialog for non-null error data, and its callback reloads the goods detail through
 * the companion reload helper; null input does nothing.
 */
package com.renvovia.details.upgrade.fragment

import com.renvovia.common.net.model.ErrorData
import com.renvovia.details.xulong.viewmodel.GoodsDetailsBaseGoodsViewModel
import goods.ui.GoodsColorHelper

/**
 * Error: Data Error with reload
 */
internal class ErrorDataRetryAction(private val fragment: GoodsDetailFragmentV2) : kotlin.jvm.functions.Function1<ErrorData?, Unit> {
    override fun invoke(errorData: ErrorData?) {
        if (errorData != null) {
            val fragment = fragment
            val context = fragment.requireContext()
            GoodsColorHelper.showErrorDialog(context, errorData, {
                reload(
                    fragment
                )
            })
        }
    }

    companion object {
        /**
         * Requests the detail again from the fragment's view model for its goodsId and skcPgs. The
         * trailing lambda calls onWishClicked, and it runs whenever requestGoodsDetail invokes it.
         */
        fun reload(fragment: GoodsDetailFragmentV2) {
            val viewModel: GoodsDetailsBaseGoodsViewModel = fragment.viewModel
            viewModel.requestGoodsDetail(fragment.goodsId, fragment.skcPgs) {
                fragment.onWishClicked()
            }
        }
    }
}
