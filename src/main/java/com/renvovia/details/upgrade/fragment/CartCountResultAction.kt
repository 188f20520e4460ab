/*
 * Shows the cart count dialog for a result and passes it two callbacks: one resends the add-to-bag
 * request with confirm = true, the other opens the cancel button's jump URL.
 */
package com.renvovia.details.upgrade.fragment

import com.renvovia.business.body.goods.CartCountResult
import goods.ui.GoodsColorHelper
import jp.RouterHelper

/**
 * Cart Count Result
 */
internal class CartCountResultAction(private val fragment: GoodsDetailFragmentV2) : kotlin.jvm.functions.Function1<CartCountResult, Unit> {
    override fun invoke(response: CartCountResult) {
        val context = fragment.requireContext()
        GoodsColorHelper.showCartCountDialog(response, context, {
            fragment.requestAddToBag(
                confirm = true
            )
        }, {
            // requireContext is read again when this callback runs, so it throws if the fragment
            // has been detached by then.
            RouterHelper.navigate(
                fragment.requireContext(), response.cancelButton!!.jumpUrl
            )
        })
    }
}
