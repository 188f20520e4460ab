package com.renvovia.components.bean.cart

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.loki.lopt.component.DomTracking
import com.renvovia.loki.lopt.component.bean.ComponentBean

/**
 * The cart's checkout bar: the select-all check, the prices (total first, discount second) and the
 * checkout button.
 */
data class CheckoutBarBean(
    val allBtn: AllBtn?,
    val prices: List<Price>?,
    val checkoutBtn: CheckoutBtn?,
) {
    /** Select-all: selected is "true" when every goods is checked; each state has its own icon. */
    data class AllBtn(
        val title: DomBlock?,
        val selected: DomBlock?,
        val selectedIcon: DomBlock?,
        val normalIcon: DomBlock?,
        val style: ComponentBean.StyleBean?,
        val eventList: List<DomEvent>?,
        val tracking: List<DomTracking>?,
    )

    /** One price line: the amount with its currency symbol, and the arrow shown after it. */
    data class Price(
        val symbolPrice: DomBlock?,
        val btn: PriceBtn?,
    )

    /** The arrow after a price: selected is "true" while the price details are open. */
    data class PriceBtn(
        val selected: DomBlock?,
        val selectedIcon: DomBlock?,
        val normalIcon: DomBlock?,
    )

    data class CheckoutBtn(
        val title: DomBlock?,
        val style: ComponentBean.StyleBean?,
        val tracking: List<DomTracking>?,
    )
}
