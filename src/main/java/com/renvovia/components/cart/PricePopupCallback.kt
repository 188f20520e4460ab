package com.renvovia.components.cart

import callback.EventCallback
import kotlin.jvm.internal.Ref

/**
 * Handles the price popup event: disables the price block click and registers the
 * dismiss listener and the close callback.
 */
class PricePopupCallback(
    private val checkoutBar: CheckoutBar,
    private val popupShownRef: Ref.BooleanRef
) : EventCallback {
    override fun onCall(key: String, o: Any?): Boolean {
        if (key == "event_key_cart_show_price_popup") {
            // The price block stops taking clicks as soon as the popup event arrives.
            checkoutBar.binding.llPricesBlock.isClickable = false

            // the dismiss listener is registered only once
            if (!popupShownRef.element) {
                checkoutBar.lokiContext?.loki?.addOnFloatComponentDismissListener(PriceDetailsDismissListener(checkoutBar))
                popupShownRef.element = true
            }
            // Put on every popup event, replacing any earlier callback;
            // PriceDetailsDismissListener removes it on dismiss.
            checkoutBar.lokiContext?.extend?.put("priceDetails_module_close", PriceDetailsTracker(checkoutBar))
        }
        // Returns true for every key, including ones this callback ignores.
        return true
    }
}
