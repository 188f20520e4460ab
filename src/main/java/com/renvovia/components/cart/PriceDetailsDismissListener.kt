/*
 * Runs when a float component is dismissed: it resets the end icons of both amount views, posts a
 * dispatch on the checkout bar 100 ms later and removes the price details close entry from the
 * context's extend map.
 */
package com.renvovia.components.cart

import com.renvovia.components.adapter.applyDrawableEnd
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import com.renvovia.loki.callback.OnFloatComponentDismissListener
import com.renvovia.loki.lopt.component.LokiDomComponent

class PriceDetailsDismissListener(private val checkoutBar: CheckoutBar) : OnFloatComponentDismissListener {
    override fun onDismiss(comp: LokiDomComponent) {
        // 恢复时确保样式为正常态
        val beanInner = checkoutBar.checkoutBarBean
        val firstNormalIcon =
            beanInner?.prices?.takeIf { it.isNotEmpty() }?.get(0)?.btn?.normalIcon?.data
        // This needs at least two prices; with only one price it stays null.
        val firstNormalPressedIcon =
            beanInner?.prices?.takeIf { it.size > 1 }?.get(1)?.btn?.normalIcon?.data
        checkoutBar.binding.tvAmount.applyDrawableEnd(firstNormalIcon, 10, 10)
        checkoutBar.binding.tvDiscountAmount.applyDrawableEnd(firstNormalPressedIcon, 10, 10)

        checkoutBar.postDelayed(DispatchRunnable(checkoutBar, 11), 100)
        checkoutBar.lokiContext?.extend?.remove("priceDetails_module_close")
    }
}
