/*
 * Handles a send or resend tap on the email code view by recording tracking events, checking the
 * typed email and, only if the check passes, disabling the send control and asking the fragment's
 * view model to send a code. Throughout, fragment.type equal to 1 selects the register variants of
 * pages, request types and event names, and any other value selects login. The account text is
 * read from the binding at each use, so every event and the request carry the text as it is at tap
 * time.
 */
package com.renvovia.user.login.brand.fragment

import androidx.camera.core.impl.utils.executor.i_2
import com.google.android.play.core.appupdate.c_2
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.OtpSendListener
import login.LoginCache
import albedor.EventTracker
import app.tasks.AppUtils

/**
 * 邮箱发送验证码监听
 */
class EmailOtpListener(private val fragment: LoginBrandMultiEmailFragment) : OtpSendListener {

    override fun onCdOtpClick(isResend: Boolean) {
        // When c_2.p(1000) is true the method returns before any tracking or request, so the
        // rejected tap leaves no trace.
        if (c_2.p(1000)) return
        
        // Send and resend events are recorded before validation, so a tap with an invalid email
        // still logs a send or resend click.
        if (isResend) {
            AppUtils.trackResendCode(
                fragment.pager,
                "${fragment.binding.brandOtpView.getSelectChannel()}",
                fragment.binding.edAccount.getEditContent(),
                null,
                if (fragment.type == 1) SourcePageType.Register else SourcePageType.Login
            )
            val typePage = if (fragment.type == 1) "REGISTER" else "LOGIN"
            EventTracker.trackClick(
                typePage,
                "btn:resendCode:${OtpChannel.EMAIL.value}:${fragment.binding.edAccount.getEditContent()}"
            )
        } else {
            AppUtils.trackSendCode(
                fragment.pager,
                "${fragment.binding.brandOtpView.getSelectChannel()}",
                fragment.binding.edAccount.getEditContent(),
                null,
                if (fragment.type == 1) SourcePageType.Register else SourcePageType.Login
            )
            val typePage = if (fragment.type == 1) "REGISTER" else "LOGIN"
            EventTracker.trackClick(
                typePage,
                "btn:sendCode:${OtpChannel.EMAIL.value}:${fragment.binding.edAccount.getEditContent()}"
            )
        }
        
        if (!i_2.l(TvType.EMAIL, fragment.binding.edAccount.getEditContent(), "")) {
            // On failure the error is shown under the account field and the request is skipped,
            // which leaves the send control enabled for another try.
            AppUtils.trackTypeInEvent(
            fragment.pager,
            "email",
            if (fragment.type == 1) "register" else "login",
            fragment.binding.edAccount.getEditContent(),
            if (fragment.type == 1) "app-781d2153" else "app-9b9dee5e"
            )
            EventTracker.trackTypeIn(
                if (fragment.type == 1) "REGISTER" else "LOGIN",
                "input:email:${fragment.binding.edAccount.getEditContent()}"
            )
            fragment.binding.edAccount.showError(fragment.resources.getString(R.string.account_input_email_tip))
            return
        }
        
        // The control is disabled before the request is issued, and nothing in this listener turns
        // it back on.
        fragment.binding.brandOtpView.setCdOtpEnable(false)
        val loginInitConfigResponse = LoginCache.loginInitConfig
        // bizTraceId stays null when LoginCache holds no init config.
        val data = OtpSendCodeRequestBody(
            if (fragment.type == 1) OtpSendCodeRequestBody.Type.REGISTER.value else OtpSendCodeRequestBody.Type.LOGIN.value,
            fragment.binding.edAccount.getEditContent(),
            OtpSendCodeRequestBody.Channel.EMAIL.value,
            bizTraceId = loginInitConfigResponse?.bizTraceId,
        )
        fragment.viewModel.sendOtpCode(data)
    }
}
