/*
 * Reloads the cart with loadCartData(false, true), ignoring the view and value it receives.
 */
package com.renvovia.cart.loki

import android.view.View

class LokiCartLoadingAction(private val fragment: LokiCartFragment) : ((View, Any?) -> Unit) {
    override fun invoke(view: View, value: Any?) {
        fragment.loadCartData(false, true)
    }
}
