package com.renvovia.details.upgrade.fragment

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * Dismiss callback of the detail page's SKU pop-up: the page lets go of the closed pop-up.
 */
class PopupDismissCallback(private val fragment: GoodsDetailFragment, val kind: Int) : SimpleCallback() {

    override fun onDismiss(popupView: BasePopupView) {
        if (fragment.skuPopupView === popupView) {
            fragment.skuPopupView = null
        }
    }
}
