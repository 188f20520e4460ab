/*
 * Handles the send-code and resend-code clicks for the email OTP on a FixBrandMultiEmailFragment,
 * working entirely through that fragment's binding, pager, viewModel and canChangeName and keeping
 * no state of its own. The entered email is first passed to i_2.l; a false result records a
 * failure and shows an error, and nothing is sent. Otherwise it records a send or resend event,
 * turns off the code button and asks the viewModel to send an email OTP.
 */
package com.renvovia.user.login.brand.fragment

import androidx.camera.core.impl.utils.executor.i_2
import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.login.brand.type.OtpChannel
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.OtpSendListener
import login.LoginCache
import albedor.EventTracker
import app.tasks.AppUtils.trackResendCode
import app.tasks.AppUtils.trackSendCode
import app.tasks.AppUtils.trackSubmitFailure

/**
 * Email OTP请求处理器
 */
class EmailOtpRequestHandler(
    private val fragment: FixBrandMultiEmailFragment,
) : OtpSendListener {

    /**
     * resendClick only chooses between the resend and send analytics events; the request that
     * follows is built the same way in both cases.
     */
    override fun onCdOtpClick(resendClick: Boolean) {
        fragment.run {
            // 验证邮箱
            val vaildRes = i_2.l(TvType.EMAIL, binding.edEmailAccount.getEditContent(), "")
            // On a false result the failure is recorded under the "email" field and the input
            // shows the email tip, and the method returns before the button or the viewModel is
            // touched.
            if (!vaildRes) {
                trackSubmitFailure(pager, SourcePageType.ThirdCompletion, "email", "", "", false)
                EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:${binding.edEmailAccount.getEditContent()}:fail:email")
                binding.edEmailAccount.showError(resources.getString(com.renvovia.android.infrastructure.i18n.R.string.account_input_email_tip))
                return
            }
            if (resendClick) {
                trackResendCode(pager,
                    binding.brandOtpView.getSelectChannel().toString(),
                    binding.edEmailAccount.getEditContent(),
                    "",
                    SourcePageType.ThirdCompletion
                )
                EventTracker.trackClick("THIRD:COMPLETION", "btn:resendCode:${OtpChannel.EMAIL.value}:${binding.edEmailAccount.getEditContent()}")
            } else {
                trackSendCode(pager,
                    binding.brandOtpView.getSelectChannel().toString(),
                    binding.edEmailAccount.getEditContent(),
                    "",
                    SourcePageType.ThirdCompletion
                )
                EventTracker.trackClick("THIRD:COMPLETION", "btn:sendCode:${OtpChannel.EMAIL.value}:${binding.edEmailAccount.getEditContent()}")
            }
            // The code button is turned off before the request is issued; nothing in this handler
            // turns it back on.
            binding.brandOtpView.setCdOtpEnable(false)
            // When loginInitConfig is null, the safe call passes a null bizTraceId into the
            // request body.
            val initConfig = LoginCache.loginInitConfig
            // The type is REGISTER when canChangeName is true and THIRD_FIX otherwise; for
            // example, canChangeName false gives a THIRD_FIX request on the EMAIL channel for the
            // typed address.
            viewModel.sendOtpCode(
                OtpSendCodeRequestBody(if (canChangeName) OtpSendCodeRequestBody.Type.REGISTER.value else OtpSendCodeRequestBody.Type.THIRD_FIX.value, binding.edEmailAccount.getEditContent(), OtpSendCodeRequestBody.Channel.EMAIL.value, initConfig?.bizTraceId)
            )
        }
    }
}
