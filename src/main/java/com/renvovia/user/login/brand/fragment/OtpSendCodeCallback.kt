package com.renvovia.user.login.brand.fragment

import app.context.ToastUtils
import com.renvovia.business.body.login.OtpSendCodeResponseBody
import com.renvovia.user.R
import com.renvovia.user.login.brand.view.BrandOTPView

/**
 * A sent code starts the screen's OTP countdown; a refused one shows the server's reason and
 * enables the send button again (as the associated-account screen does).
 */
class OtpSendCodeCallback(private val fragment: LoginBrandBaseFragment<*, *>) : (OtpSendCodeResponseBody?) -> Unit {
    override fun invoke(response: OtpSendCodeResponseBody?) {
        val otpView = fragment.view?.findViewById<BrandOTPView>(R.id.brand_otp_view) ?: return
        if (response?.sendResult == true) {
            otpView.startCountDown()
        } else if (response?.sendResult == false) {
            ToastUtils.show(response.sendDesc.orEmpty())
            otpView.setCdOtpEnable(true)
        }
    }
}
