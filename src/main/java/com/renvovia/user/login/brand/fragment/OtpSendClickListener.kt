/*
 * Handles a tap on the email send or resend code button. It records tracking events first, then
 * runs the i_2.l check on the typed address. If that check returns false, it records an input
 * event, shows an error under the field and stops. Otherwise it disables the button and asks the
 * view model to send a code, using the register or login type, the email channel and the cached
 * trace id.
 */
package com.renvovia.user.login.brand.fragment

import androidx.camera.core.impl.utils.executor.i_2
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.OtpSendListener
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import albedor.EventTracker
import login.LoginCache
import app.tasks.AppUtils

class OtpSendClickListener(
    private val fragment: LoginBrandIndiaEmailFragment
) : OtpSendListener {

    override fun onCdOtpClick(isResend: Boolean) {
        // pageType 1 is the register flow, anything else the login flow
        if (isResend) {
            AppUtils.trackResendCode(
                fragment.pager,
                OtpChannel.EMAIL.value.toString(),
                fragment.binding.edAccount.getEditContent(),
                null,
                sourcePageType = if (fragment.fragmentType == 1) SourcePageType.Register else SourcePageType.Login
            )
            EventTracker.trackClick(
                if (fragment.fragmentType == 1) "REGISTER" else "LOGIN",
                "btn:resendCode:${OtpChannel.EMAIL.value}:${fragment.binding.edAccount.getEditContent()}"
            )
        } else {
            AppUtils.trackSendCode(
                fragment.pager,
                OtpChannel.EMAIL.value.toString(),
                fragment.binding.edAccount.getEditContent(),
                null,
                sourcePageType = if (fragment.fragmentType == 1) SourcePageType.Register else SourcePageType.Login
            )
            EventTracker.trackClick(
                if (fragment.fragmentType == 1) "REGISTER" else "LOGIN",
                "btn:sendCode:${OtpChannel.EMAIL.value}:${fragment.binding.edAccount.getEditContent()}"
            )
        }

        // The tracking above runs before this check, so a send or resend click is recorded even
        // when the input is then rejected.
        if (!i_2.l(
                TvType.EMAIL,
                fragment.binding.edAccount.getEditContent(),
                ""
            )
        ) {
            AppUtils.trackTypeInEvent(
                fragment.pager,
                "email",
                if (fragment.fragmentType == 1) "register" else "login",
                content = fragment.binding.edAccount.getEditContent(),
                errorContent = if (fragment.fragmentType == 1) "app-781d2153" else "app-9b9dee5e"
            )
            EventTracker.trackTypeIn(
                if (fragment.fragmentType == 1) "REGISTER" else "LOGIN",
                "input:email:${fragment.binding.edAccount.getEditContent()}"
            )
            fragment.binding.edAccount.showError(fragment.resources.getString(R.string.ubc_email_error_tips_format))
            return
        }
        // The button is disabled before the request goes out, so further taps do nothing while it
        // is pending; nothing in this method turns it back on.
        fragment.binding.brandOtpView.setCdOtpEnable(false)
        // bizTraceId is null when no login init config is cached, and the request is still sent
        // with a null trace id.
        val traceId = LoginCache.loginInitConfig
            ?.bizTraceId

        // With fragmentType 1 the body gets the REGISTER type; any other value, such as 0 or 2,
        // gives LOGIN, which matches the tracking branches above.
        val body = OtpSendCodeRequestBody(
            type = if (fragment.fragmentType == 1) OtpSendCodeRequestBody.Type.REGISTER.value else OtpSendCodeRequestBody.Type.LOGIN.value,
            userName = fragment.binding.edAccount.getEditContent(),
            channel = OtpSendCodeRequestBody.Channel.EMAIL.value,
            bizTraceId = traceId
        )
        (fragment.viewModel as LoginBrandViewModel).sendOtpCode(body)
    }
}
