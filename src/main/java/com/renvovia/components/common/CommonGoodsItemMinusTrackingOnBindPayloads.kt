package com.renvovia.components.common

import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.bean.common.ButtonIconBean

// Binds the tracking data of the minus button in onBindPayloads
internal class CommonGoodsItemMinusTrackingOnBindPayloads(private val item: CommonGoodsItem) : Function1<ButtonIconBean, Unit> {
    /**
     * Repeats the full-bind step so that a payload-only rebind still gives the minus view current
     * tracking.
     */
    override fun invoke(minusBtn: ButtonIconBean) {
        with(item.binding.cartGoodsItemNumMinus) {
            parseTracking(this, item.lokiContext, minusBtn.tracking)
        }
    }

}
