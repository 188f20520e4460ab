/*
 * Sends a click tracking event for a tapped price name under the bar's lokiContext. The name fills
 * both the bean's label field and the inner uba map, and that map is stringified before it goes
 * into the bean.
 */
package com.renvovia.components.cart

import com.renvovia.components.adapter.trickingAction
import com.renvovia.library.bean.NbEventBean

internal class PriceDetailsTracker(private val checkoutBar: CheckoutBar) : (String) -> Unit {
    override fun invoke(priceName: String) {
        // For example, "Subtotal" gives uba = "{ea=click, ec=priceDetails, el=Subtotal}".
        val e = mapOf("uba" to mapOf(
            "ea" to "click", "ec" to "priceDetails", "el" to priceName)
            .toString())
        val tracking = NbEventBean(
            "click", null, null, priceName, "priceDetails", null, null, null, null, null, null, null, e, null, null
        )

        trickingAction(tracking, null, checkoutBar.lokiContext)
    }
}
