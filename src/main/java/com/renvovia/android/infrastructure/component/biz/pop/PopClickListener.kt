/*
 * Click listener for a DetailNewCustomerPop. Mode 0 dismisses the popup, and any other mode
 * forwards the click to its actionListener, doing nothing when that listener is null.
 */
package com.renvovia.android.infrastructure.component.biz.pop

import android.view.View

class PopClickListener(
    val pop: DetailNewCustomerPop,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                pop.dismiss()
            }

            else -> {
                pop.actionListener?.onClick(v)
            }
        }
    }
}
