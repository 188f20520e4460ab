package com.renvovia.user.main.view

import com.renvovia.business.body.order.OrdersFilterOptionBean

/**
 * A chosen filter option reloads the returns list with it.
 */
class FilterOptionListener(private val fragment: UserMainTabLayoutFragment) :
    (OrdersFilterOptionBean, Int) -> Unit {

    override fun invoke(bean: OrdersFilterOptionBean, index: Int) {
        UserMainTabLayoutFragment.selectFilterOption(fragment, bean, index)
    }
}
