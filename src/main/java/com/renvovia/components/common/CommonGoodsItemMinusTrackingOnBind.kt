package com.renvovia.components.common

import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.bean.common.ButtonIconBean

// Binds the tracking data of the minus button in onBind
internal class CommonGoodsItemMinusTrackingOnBind(private val item: CommonGoodsItem) : Function1<ButtonIconBean, Unit> {
    /**
     * Attaches the minus button's tracking data to its view, in the item's lokiContext, on every
     * full bind.
     */
    override fun invoke(minusBtn: ButtonIconBean) {
        with(item.binding.cartGoodsItemNumMinus) {
            parseTracking(this, item.lokiContext, minusBtn.tracking)
        }
    }

}
