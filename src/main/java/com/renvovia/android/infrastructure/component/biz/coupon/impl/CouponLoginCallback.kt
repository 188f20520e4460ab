/*
 * Runs after the login route returns a matching result, then retries the coupon request for the
 * same popup.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.impl

import android.content.Intent
import com.renvovia.business.body.dialog.GetDialogInfoResponseBody
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult

/**
 * 登录成功后回调，重新请求当前弹窗的优惠券信息并自动领取
 **/
internal class CouponLoginCallback(
    private val couponInstance: UbcCouponInstanceImpl,
    private val dialogInfo: GetDialogInfoResponseBody,
) : BiCallback.BiCallbackAdapter<Intent>() {

    override fun onSuccess(result: RouterResult, intent: Intent) {

        // This is set before requestCoupon, so the flag is already true when that call starts.
        couponInstance.isLoginSuccess = true

        couponInstance.requestCoupon(dialogInfo.popResourceId, true, true)
    }
}
