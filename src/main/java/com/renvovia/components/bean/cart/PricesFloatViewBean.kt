package com.renvovia.components.bean.cart

import com.renvovia.loki.lopt.component.DomBlock

/** The cart's price-details sheet: its close icon and the dimmed mask behind it, each with its own events and tracking. */
data class PricesFloatViewBean(
    val icon: DomBlock?,
    val mask: DomBlock?,
)
