/*
 * Retries loading the goods detail page: it dismisses the SKU popup if it is showing, then reloads
 * at once if the fragment is resumed, otherwise only sets needReload.
 */
package com.renvovia.details.upgrade.fragment

class HeaderRetryAction(private val fragment: GoodsDetailFragment) : () -> Unit {

    override fun invoke() {
        var bottomPopupView = fragment.skuPopupView
        if (bottomPopupView != null && bottomPopupView.isShow) {
            bottomPopupView = fragment.skuPopupView
            bottomPopupView?.dismiss()
        }
        if (fragment.isResumed) {
            fragment.onLoadRetry()
        } else {
            fragment.needReload = true
        }
    }
}
