/*
 * Validates the phone and then the code on the third-party completion page before submitting, so
 * an invalid phone hides any code error. Each failure records a submit-failure event naming the
 * failed field and a click event, shows that field's error and stops. On success it submits and
 * then records the success events. onValidated acts only when the host activity is a
 * FixInformationActivity.
 */
package com.renvovia.user.login.brand.fragment

import androidx.camera.core.impl.utils.executor.i_2
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.login.brand.activity.FixInformationActivity
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.BrandEditCallback
import com.renvovia.user.login.brand.view.BrandValidationCallback
import albedor.EventTracker
import app.tasks.AppUtils

/**
 * 第三方完善信息页 - 印度手机号确认按钮监听
 */
class PhoneConfirmListener(private val fragment: FixBrandIndiaPhoneFragment) : BrandEditCallback, BrandValidationCallback {

    override fun notifyChanged() {
        // The phone field's country code is the third argument, so the same digits can pass or
        // fail depending on the selected region.
        if (!i_2.l(
                TvType.PHONE,
                fragment.binding.edPhoneAccount.getEditContent(),
                fragment.binding.edPhoneAccount.countryCode
            )
        ) {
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

        // The code check passes an empty third argument, as the email check does.
        if (!i_2.l(TvType.OTP, fragment.binding.brandOtpView.getOtpContent(), "")) {
            AppUtils.trackSubmitFailure(
                fragment.pager,
                SourcePageType.ThirdCompletion,
                "otp",
                "",
                "",
                false
            )
            EventTracker.trackClick(
                "THIRD:COMPLETION",
                "btn:confirm:${fragment.binding.edPhoneAccount.getEditContent()}:fail:otp"
            )
            fragment.binding.brandOtpView.showOtpError()
            return
        }
    // The bottom view's checkbox state and the phone prefix are read at tap time and sent with the
    // PHONE bind type.
    fragment.submitThirdAuth(
            fragment.binding.edPhoneAccount.getEditContent(),
            LoginBindType.PHONE.value,
            fragment.binding.brandOtpView.getOtpContent(),
            fragment.binding.bottomFloatView.binding.cbCheck.isChecked,
            fragment.binding.edPhoneAccount.phonePrefix
        )
        // Success reuses trackSubmitFailure with empty field values and true as the last argument,
        // and is recorded right after submitThirdAuth returns, with no check of its outcome here.
        AppUtils.trackSubmitFailure(
            fragment.pager,
            SourcePageType.ThirdCompletion,
            "",
            "",
            "",
            true
        )
        EventTracker.trackClick(
            "THIRD:COMPLETION",
            "btn:confirm:${fragment.binding.edPhoneAccount.getEditContent()}:success"
        )
    }

    override fun onValidated() {
        // For any other host activity this callback does nothing.
        if (fragment.activity is FixInformationActivity) {
            (fragment.activity as FixInformationActivity).onDontRemindClick()
        }
    }
}
