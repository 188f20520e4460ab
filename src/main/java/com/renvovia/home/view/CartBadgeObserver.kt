/*
 * Casts the activity's cart domain to CartDomainImpl and collects its cart count flow into
 * CartBadgeFlowCollector until the coroutine ends.
 */
package com.renvovia.home.view

internal suspend fun NewBrandHomeActivity.observeCartCount() {
    val act = this
    val cartDomain = act.getCartDomain()
    val flow = (cartDomain as com.renvovia.android.domain.cart.impl.CartDomainImpl).cartCountFlow
    flow.collect(CartBadgeFlowCollector(act))
}
