package com.renvovia.details.upgrade.fragment

import app.callback2.ValueAction

/**
 * Told the new cart count once a SKU was added from the detail page ([source] is the SKU pop-up or
 * the bottom bar): the pop-up closes and the goods image flies to the cart.
 */
class AddToBagResultCallback(private val fragment: GoodsDetailFragment, private val source: String? = null) :
    ValueAction<Int> {

    override fun apply(value: Int) {
        val popup = fragment.skuPopupView
        if (popup != null && popup.isShow) {
            popup.dismiss()
        }
        val image = fragment.currentBannerList?.firstOrNull() ?: fragment.topBannerAdapter.items.firstOrNull()
        fragment.startAddCartAnimation(value, image?.picThumb.orEmpty())
    }
}
