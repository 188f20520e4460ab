/*
 * Routes a click by action: 0 calls BrandOTPView.handleCdOtpClick, 1 selects SMS, and any other
 * value selects WhatsApp.
 */
package com.renvovia.user.login.brand.view

import android.view.View

//选择验证方式点击
class OtpClickListener(private val otpView: BrandOTPView, private val action:Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> BrandOTPView.handleCdOtpClick(otpView)
            1 -> otpView.selectSmsChannel()
            else -> otpView.selectWhatsappChannel()
        }
    }
}
