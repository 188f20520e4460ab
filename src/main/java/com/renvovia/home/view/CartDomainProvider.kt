package com.renvovia.home.view

import com.renvovia.android.domain.cart.impl.CartDomainImpl

// Lazy provider of the cart domain
internal object CartDomainProvider : Function0<domain.CartDomain> {

    /**
     * Always returns the same CartDomainImpl object, so every caller shares one instance.
     */
    override fun invoke(): domain.CartDomain {
        return CartDomainImpl
    }
}
