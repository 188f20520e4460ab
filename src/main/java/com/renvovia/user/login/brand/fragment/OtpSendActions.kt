/*
 * Sends or resends the SMS code for the phone number entered on the fragment's form. onCdOtpClick
 * first checks the phone with i_2.l; on failure it logs the same 'mobile' failure as the confirm
 * flow, shows the phone error and sends nothing. Otherwise it logs a send or resend event with the
 * selected channel, disables the code button, and hands an OtpSendCodeRequestBody to the
 * fragment's viewModel.
 */
package com.renvovia.user.login.brand.fragment

import androidx.camera.core.impl.utils.executor.i_2
import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.OtpSendListener
import login.LoginCache
import albedor.EventTracker
import app.tasks.AppUtils

class OtpSendActions(val fragment: FixBrandMultiPhoneFragment) : OtpSendListener {
    override fun onCdOtpClick(isResend: Boolean) {
        if (!i_2.l(TvType.PHONE, fragment.binding.edPhoneAccount.getEditContent(), fragment.binding.edPhoneAccount.countryCode)) {
            AppUtils.trackSubmitFailure(fragment.pager, SourcePageType.ThirdCompletion, "mobile", "", "", false)
            EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:${fragment.binding.edPhoneAccount.getEditContent()}:fail:mobile")

            fragment.binding.edPhoneAccount.showPhoneError()
            return
        }
        // 根据 isResend 区分重发与首次发送的埋点
        if (isResend) {
            // Both branches log the selected channel and the phone number; only the tracker method
            // and the resendCode or sendCode label differ.
            AppUtils.trackResendCode(fragment.pager, fragment.binding.brandOtpView.getSelectChannel().toString(), "", fragment.binding.edPhoneAccount.getEditContent(), SourcePageType.ThirdCompletion)
            EventTracker.trackClick("THIRD:COMPLETION", "btn:resendCode:${fragment.binding.brandOtpView.getSelectChannel()}:${fragment.binding.edPhoneAccount.getEditContent()}")

        } else {
            AppUtils.trackSendCode(fragment.pager, fragment.binding.brandOtpView.getSelectChannel().toString(), "", fragment.binding.edPhoneAccount.getEditContent(), SourcePageType.ThirdCompletion)
            EventTracker.trackClick("THIRD:COMPLETION", "btn:sendCode:${fragment.binding.brandOtpView.getSelectChannel()}:${fragment.binding.edPhoneAccount.getEditContent()}")
        }
        // The code button is disabled before the request is built, and this method never enables
        // it again.
        fragment.binding.brandOtpView.setCdOtpEnable(false)
        // type is REGISTER when canChangeName is true and THIRD_FIX otherwise; channel is fixed to
        // SMS, and bizTraceId is null when LoginCache.loginInitConfig is null.
        val body = OtpSendCodeRequestBody(
            type = if (fragment.canChangeName) OtpSendCodeRequestBody.Type.REGISTER.value else OtpSendCodeRequestBody.Type.THIRD_FIX.value,
            userName = fragment.binding.edPhoneAccount.getEditContent(),
            channel = OtpSendCodeRequestBody.Channel.SMS.value,
            bizTraceId = LoginCache.loginInitConfig?.bizTraceId,
            phonePrefix = fragment.binding.edPhoneAccount.phonePrefix
        )
        // The request goes to the viewModel, and this method neither waits for nor checks its
        // result.
        fragment.viewModel.sendOtpCode(body)
    }
}
