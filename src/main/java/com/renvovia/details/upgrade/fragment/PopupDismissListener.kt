/*
 * Resets fragment state when a popup closes: action 0 lets the coupon instance show again, and any
 * other action clears the popup-showing flag.
 */
package com.renvovia.details.upgrade.fragment

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class PopupDismissListener(private val fragment: GoodsDetailFragmentV2, private val action: Int) : SimpleCallback() {
    override fun onDismiss(view: BasePopupView) {
        when (action) {
            0 -> {
                fragment.ubcCouponInstance.run {
                    this.isShowable = true
                }
            }

            else -> fragment.isPopupShowing = false
        }
    }
}
