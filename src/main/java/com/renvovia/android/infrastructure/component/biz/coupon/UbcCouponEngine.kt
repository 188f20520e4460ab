package com.renvovia.android.infrastructure.component.biz.coupon

/**
 * The coupon pop-ups of the shop's screens.
 */
object UbcCouponEngine {
    /** A screen that shows coupon pop-ups; position is its number in the pop-up request. */
    enum class Scene(val position: Int) {
        HOME(1),
        GOODS_DETAIL(2),
    }
}
