package api

/**
 * A page that tells whether its coupon pop-up is on screen.
 */
interface CouponPopInterface {
    fun isCouponPopShowing(): Boolean
}
