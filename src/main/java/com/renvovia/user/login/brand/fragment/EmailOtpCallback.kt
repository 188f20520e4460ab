/*
 * Handles the send and resend taps of the email OTP view on FixBrandIndiaEmailFragment. It first
 * passes the entered email to i_2.l and stops with an error on the email field if that returns
 * false. Otherwise it records analytics under the third-party completion page, disables the send
 * button and has the fragment's view model send a code to that address. The request is of type
 * REGISTER when the fragment's canChangeName is true and THIRD_FIX otherwise, always on the EMAIL
 * channel, with bizTraceId null when LoginCache has no init config.
 */
package com.renvovia.user.login.brand.fragment

import androidx.camera.core.impl.utils.executor.i_2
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
 * 邮箱验证码发送回调
 * 处理邮箱验证码发送和重新发送功能
 */
class EmailOtpCallback(private val fragment: FixBrandIndiaEmailFragment) : OtpSendListener {

    /**
     * 处理验证码发送事件
     * @param isResend 是否是重新发送
     */
    override fun onCdOtpClick(isResend: Boolean) {

        // The empty third argument stands where the phone flow passes a country code.
        if (!i_2.l(TvType.EMAIL, fragment.binding.edEmailAccount.getEditContent(), "")) {
            AppUtils.trackSubmitFailure(fragment.pager, SourcePageType.ThirdCompletion, "email", "", "", false)
            EventTracker.trackClick(
                "THIRD:COMPLETION", "btn:confirm:${fragment.binding.edEmailAccount.getEditContent()}:fail:email"
            )
            fragment.binding.edEmailAccount.showError(fragment.resources.getString(R.string.ubc_reminder_enter_invalid_email_address))
            // Returning here skips the send tracking, the button disable and the request, so the
            // button keeps its state.
            return
        }

        // 页面追踪
        if (isResend) {
            // Resend and first send are tracked as separate events; both carry the selected
            // channel and the email, with an empty string in the slot the phone flow fills with
            // the number.
            AppUtils.trackResendCode(
                fragment.pager,
                fragment.binding.brandOtpView.getSelectChannel().toString(),
                fragment.binding.edEmailAccount.getEditContent(),
                "",
                SourcePageType.ThirdCompletion
            )
            EventTracker.trackClick(
                "THIRD:COMPLETION", "btn:resendCode:${OtpChannel.EMAIL.value}:${fragment.binding.edEmailAccount.getEditContent()}"
            )
        } else {
            AppUtils.trackSendCode(
                fragment.pager,
                fragment.binding.brandOtpView.getSelectChannel().toString(),
                fragment.binding.edEmailAccount.getEditContent(),
                "",
                SourcePageType.ThirdCompletion
            )
            EventTracker.trackClick(
                "THIRD:COMPLETION", "btn:sendCode:${OtpChannel.EMAIL.value}:${fragment.binding.edEmailAccount.getEditContent()}"
            )
        }

        // 设置按钮不可用
        fragment.binding.brandOtpView.setCdOtpEnable(false)

        // 构建请求体
        val request = OtpSendCodeRequestBody(
            if (fragment.canChangeName) OtpSendCodeRequestBody.Type.REGISTER.value else OtpSendCodeRequestBody.Type.THIRD_FIX.value,
            fragment.binding.edEmailAccount.getEditContent(),
            OtpSendCodeRequestBody.Channel.EMAIL.value,
            LoginCache.loginInitConfig?.bizTraceId
        )

        // 发送验证码
        fragment.viewModel.sendOtpCode(request)
    }
}
