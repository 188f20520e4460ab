/*
 * Handles send and resend OTP taps for LoginBrandMultiPhoneFragment. Each tap first logs a send or
 * resend event, then checks the entered phone. If the check fails, it shows an error; otherwise it
 * disables the code button and asks the fragment's view model to send a code. All state is read
 * from the fragment's binding (edAccount and brandOtpView) and from fragmentType, where 1 means
 * register and any other value means login.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.OtpSendListener
import login.LoginCache
import albedor.EventTracker
import app.tasks.AppUtils

class LoginMultiPhoneOtpListener(val fragment: LoginBrandMultiPhoneFragment) :
    OtpSendListener {
    override fun onCdOtpClick(isResend: Boolean) {

        // When this call with 1000 returns true, the tap is ignored: nothing is tracked and
        // nothing is sent.
        if (com.google.android.play.core.appupdate.c_2.p(1000)) {
            return
        }

        // Both branches log the selected channel and the entered phone with email set to null;
        // isResend only chooses between the resendCode and sendCode event names.
        if (isResend) {
            AppUtils.trackResendCode(
                fragment.pager,
                channel = fragment.binding.brandOtpView.getSelectChannel().toString(),
                email = null,
                mobile = fragment.binding.edAccount.getEditContent(),
                sourcePageType = if (fragment.fragmentType == 1) SourcePageType.Register else SourcePageType.Login,
            )
            EventTracker.trackClick(
                nbName = if (fragment.fragmentType == 1) "REGISTER" else "LOGIN",
                args = "btn:resendCode:${fragment.binding.brandOtpView.getSelectChannel()}:${fragment.binding.edAccount.getEditContent()}",
            )
        } else {
            AppUtils.trackSendCode(
                fragment.pager,
                channel = fragment.binding.brandOtpView.getSelectChannel().toString(),
                email = null,
                mobile = fragment.binding.edAccount.getEditContent(),
                sourcePageType = if (fragment.fragmentType == 1) SourcePageType.Register else SourcePageType.Login,
            )
            EventTracker.trackClick(
                nbName = if (fragment.fragmentType == 1) "REGISTER" else "LOGIN",
                args = "btn:sendCode:${fragment.binding.brandOtpView.getSelectChannel()}:${fragment.binding.edAccount.getEditContent()}"
            )
        }
        // When the check call on the phone type, the text and the country code returns false, a
        // typing event for register or login is logged, the phone error is shown, and no request
        // is made.
        if (!androidx.camera.core.impl.utils.executor.i_2.l(
                TvType.PHONE,
                fragment.binding.edAccount.getEditContent(),
                fragment.binding.edAccount.countryCode
            )
        ) {
            AppUtils.trackTypeInEvent(
                fragment.pager,
                "mobile",
                if (fragment.fragmentType == 1) {
                    "register"
                } else {
                    "login"
                },
                fragment.binding.edAccount.getEditContent(),
                if (fragment.fragmentType == 1) "app-3d79e8f9" else "app-862fa7a0"
            )
            EventTracker.trackTypeIn(
                nbName = if (fragment.fragmentType == 1) "REGISTER" else "LOGIN",
                args = "input:mobile:${fragment.binding.edAccount.getEditContent()}"
            )
            fragment.binding.edAccount.showPhoneError()
        } else {
            // The button is disabled before sendOtpCode is called, and nothing in this class
            // enables it again. The body's type is REGISTER for fragmentType 1 and LOGIN
            // otherwise, so fragmentType 0 gives LOGIN.value. bizTraceId is null when there is no
            // cached config.
            val channel = fragment.binding.brandOtpView.getSelectChannel()
            // 发送验证码逻辑

            fragment.binding.brandOtpView.setCdOtpEnable(false)
            // 发送验证码
            val body = OtpSendCodeRequestBody(
                type = if (fragment.fragmentType == 1) {
                    OtpSendCodeRequestBody.Type.REGISTER.value
                } else {
                    OtpSendCodeRequestBody.Type.LOGIN.value
                },
                userName = fragment.binding.edAccount.getEditContent(),
                channel = channel,
                bizTraceId = LoginCache.loginInitConfig?.bizTraceId,
                phonePrefix = fragment.binding.edAccount.phonePrefix
            )
            // The request carries the prefix taken from the phone field.
            fragment.viewModel.sendOtpCode(body)
        }
    }
}
