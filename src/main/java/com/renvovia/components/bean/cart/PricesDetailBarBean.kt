package com.renvovia.components.bean.cart

import com.renvovia.loki.lopt.component.DomBlock

/** One line of the cart's price details: its label and its amount. */
data class PricesDetailBarBean(
    val title: DomBlock?,
    val price: DomBlock?,
)
