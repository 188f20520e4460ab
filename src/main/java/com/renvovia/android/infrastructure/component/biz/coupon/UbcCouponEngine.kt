package com.renvovia.android.infrastructure.component.biz.coupon

/**
 * The coupon pop-up engine of the pages that offer coupons.
 */
interface UbcCouponEngine {

    /** The pages a coupon offer may show on, by the position the server knows each by. */
    enum class Scene(val position: Int) {
        HOME(1),
        GOODS_DETAIL(2),
    }
}
