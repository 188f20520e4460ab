package com.renvovia.android.infrastructure.component.biz.pop

import android.animation.ValueAnimator

/**
 * Shows each animated whole price of the pop's price roll on its last price, after the currency
 * unit.
 */
class PriceRollListener(
    val pop: DetailNewCustomerPop,
    val unit: String,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        pop.binding.newCustomerLastPrice.text = unit + animation.animatedValue
    }
}
