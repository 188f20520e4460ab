/*
 * Passes a LiveData list to the fragment: kind 0 sets it as the returns list, and any other kind
 * binds it as filter option beans.
 */
package com.renvovia.user.main.view

import androidx.lifecycle.Observer
import com.renvovia.business.body.order.OrdersFilterOptionBean

/**
 * The returns list screen's data: kind 0 the returns, kind 1 the filter options.
 */
class ListDataObserver(
    private val fragment: UserMainTabLayoutFragment,
    private val kind: Int,
) : Observer<List<*>> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: List<*>) {
        // Every kind other than 0, not only 1, takes the filter option branch.
        if (kind == 0) {
            UserMainTabLayoutFragment.setListData(fragment, value as List<Any>)
        } else {
            UserMainTabLayoutFragment.bindFilterOptions(fragment, value as List<OrdersFilterOptionBean>)
        }
    }
}
