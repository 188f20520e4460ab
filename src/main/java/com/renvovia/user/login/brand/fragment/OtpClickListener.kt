/*
 * Handles send and resend taps of the phone OTP view on LoginBrandIndiaPhoneFragment. The tap is
 * tracked first, then the number and country code go to i_2.l; if that returns false, a type-in
 * event is tracked and the phone field shows its error. Otherwise the send button is disabled and
 * a request built from the number, selected channel and phone prefix goes to the view model.
 * fragmentType 1 marks the register flow, and any other value is treated as login.
 */
package com.renvovia.user.login.brand.fragment

import androidx.camera.core.impl.utils.executor.i_2
import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.databinding.LoginBrandPhoneFragmentBinding
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.OtpSendListener
import login.LoginCache
import albedor.EventTracker
import app.tasks.AppUtils

/**
 * OTP发送点击监听器
 */
class OtpClickListener(private val fragment: LoginBrandIndiaPhoneFragment) : OtpSendListener {
    override fun onCdOtpClick(isResend: Boolean) {
        // Unlike the email flow, taps are tracked before the number is checked, so a rejected
        // number still counts as a send or resend.
        if (isResend) {
            AppUtils.trackResendCode(
                fragment.pager,
                fragment.binding.brandOtpView.getSelectChannel().toString(),
                null,
                fragment.binding.edAccount.getEditContent(),
                if (fragment.fragmentType == 1) SourcePageType.Register else SourcePageType.Login
            )
            EventTracker.trackClick(
                if (fragment.fragmentType == 1) "REGISTER" else "LOGIN",
                "btn:resendCode:${fragment.binding.brandOtpView.getSelectChannel()}:${fragment.binding.edAccount.getEditContent()}"
            )
        } else {
            AppUtils.trackSendCode(
                fragment.pager,
                fragment.binding.brandOtpView.getSelectChannel().toString(),
                null,
                fragment.binding.edAccount.getEditContent(),
                if (fragment.fragmentType == 1) SourcePageType.Register else SourcePageType.Login
            )
            EventTracker.trackClick(
                if (fragment.fragmentType == 1) "REGISTER" else "LOGIN",
                "btn:sendCode:${fragment.binding.brandOtpView.getSelectChannel()}:${fragment.binding.edAccount.getEditContent()}"
            )
        }
        
        if (!i_2.l(TvType.PHONE, fragment.binding.edAccount.getEditContent(), fragment.binding.edAccount.countryCode)) {
            // Each flow is tracked under its own fixed id string, picked by fragmentType.
            AppUtils.trackTypeInEvent(
                fragment.pager, "mobile",
                if (fragment.fragmentType == 1) "register" else "login",
                fragment.binding.edAccount.getEditContent(),
                if (fragment.fragmentType == 1) "app-3d79e8f9" else "app-862fa7a0"
            )
            EventTracker.trackTypeIn(
                if (fragment.fragmentType == 1) "REGISTER" else "LOGIN",
                "input:mobile:${fragment.binding.edAccount.getEditContent()}"
            )
            fragment.binding.edAccount.showPhoneError()
            // Returning here leaves the send button enabled and sends no request.
            return
        }
        
        // 设置按钮不可用
        fragment.binding.brandOtpView.setCdOtpEnable(false)
        
        // 构建请求体
        val request = buildOtpSendCodeRequest(fragment.fragmentType, fragment.binding)
        
        // 发送验证码
        fragment.viewModel.sendOtpCode(request)
    }
    
    /**
     * For fragmentType 1 the request is of type REGISTER, and for 0, 2 or any other value it is of
     * type LOGIN; bizTraceId is null when LoginCache has no init config.
     */
    private fun buildOtpSendCodeRequest(fragmentType: Int, binding: LoginBrandPhoneFragmentBinding): OtpSendCodeRequestBody {
        // 构建请求体
        return OtpSendCodeRequestBody(
            if (fragmentType == 1) OtpSendCodeRequestBody.Type.REGISTER.value else OtpSendCodeRequestBody.Type.LOGIN.value,
            binding.edAccount.getEditContent(),
            binding.brandOtpView.getSelectChannel(),
            LoginCache.loginInitConfig?.bizTraceId,
            binding.edAccount.phonePrefix
        )
    }
}
