package com.renvovia.details.upgrade.fragment

import android.view.View
import customer.KustomerHolder

/**
 * The customer service icon of the detail title bar: opens the customer service chat (the click
 * itself is tracked by the binding that sets this listener).
 */
class CartClickActions(val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        KustomerHolder.api?.openCustomer()
    }
}
