/*
 * Defers a coupon request so it can be queued as a Runnable, passing popId first to doRequest.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.impl

internal class CouponRequestRunnable(
    private val couponInstance: UbcCouponInstanceImpl,
    private val forceAddTime: Boolean,
    private val autoReceive: Boolean,
    private val popId: String?
) : Runnable {

    override fun run() {

        couponInstance.doRequest(popId, forceAddTime, autoReceive)
    }
}
