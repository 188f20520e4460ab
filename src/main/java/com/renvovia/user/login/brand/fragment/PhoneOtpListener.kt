/*
 * Sends an SMS code for the phone on the third-party completion page. Unlike the email listener,
 * it validates the phone first, so an invalid number records only failure events and shows the
 * phone error, with no send or resend event. Once the number is valid, it logs send or resend with
 * the channel selected in the OTP view, disables the send control and asks the view model to send.
 * No early-return guard precedes the check, so every tap runs it.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.OtpSendListener
import androidx.camera.core.impl.utils.executor.i_2
import login.LoginCache
import albedor.EventTracker
import app.tasks.AppUtils

/**
 * 第三方完善信息页 - 印度手机号发送验证码监听
 */
class PhoneOtpListener(private val fragment: FixBrandIndiaPhoneFragment) : OtpSendListener {

    override fun onCdOtpClick(isResend: Boolean) {
        if (!i_2.l(
                TvType.PHONE,
                fragment.binding.edPhoneAccount.getEditContent(),
                fragment.binding.edPhoneAccount.countryCode
            )
        ) {
            // These failure events reuse the confirm-button names from PhoneConfirmListener with
            // the mobile field, so a failed send is logged the same way as a failed confirm.
            AppUtils.trackSubmitFailure(
                fragment.pager,
                SourcePageType.ThirdCompletion,
                "mobile",
                "",
                "",
                false
            )
            EventTracker.trackClick(
                "THIRD:COMPLETION",
                "btn:confirm:${fragment.binding.edPhoneAccount.getEditContent()}:fail:mobile"
            )
            fragment.binding.edPhoneAccount.showPhoneError()
            return
        }

        if (isResend) {
            // The email argument is empty here and the phone goes in the next slot, the reverse of
            // EmailOtpListener.
            AppUtils.trackResendCode(
                fragment.pager,
                "${fragment.binding.brandOtpView.getSelectChannel()}",
                "",
                fragment.binding.edPhoneAccount.getEditContent(),
                SourcePageType.ThirdCompletion
            )
            EventTracker.trackClick(
                "THIRD:COMPLETION",
                "btn:resendCode:${fragment.binding.brandOtpView.getSelectChannel()}:${fragment.binding.edPhoneAccount.getEditContent()}"
            )
        } else {
            AppUtils.trackSendCode(
                fragment.pager,
                "${fragment.binding.brandOtpView.getSelectChannel()}",
                "",
                fragment.binding.edPhoneAccount.getEditContent(),
                SourcePageType.ThirdCompletion
            )
            EventTracker.trackClick(
                "THIRD:COMPLETION",
                "btn:sendCode:${fragment.binding.brandOtpView.getSelectChannel()}:${fragment.binding.edPhoneAccount.getEditContent()}"
            )
        }
        fragment.binding.brandOtpView.setCdOtpEnable(false)
        val loginInitConfigResponse = LoginCache.loginInitConfig
        val data = OtpSendCodeRequestBody(
            if (fragment.canChangeName) OtpSendCodeRequestBody.Type.REGISTER.value else OtpSendCodeRequestBody.Type.THIRD_FIX.value,
            fragment.binding.edPhoneAccount.getEditContent(),
            OtpSendCodeRequestBody.Channel.SMS.value,
            bizTraceId = loginInitConfigResponse?.bizTraceId,
            phonePrefix = fragment.binding.edPhoneAccount.phonePrefix
        )
        fragment.viewModel.sendOtpCode(data)
    }
}
