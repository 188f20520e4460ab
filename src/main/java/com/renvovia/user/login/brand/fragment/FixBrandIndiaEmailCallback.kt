/*
 * Runs the bottom-bar actions of the India email completion screen, plus an OTP value-change path.
 * notifyChanged either submits a fixed preset name directly, or checks the email field and then
 * the OTP through i_2.l before submitting. Each outcome records failure or success events.
 * onValidated forwards to the hosting FixInformationActivity. onValueChanged updates the OTP
 * field's error state and, for a valid value, confirms and calls f_2.l with the activity.
 */
package com.renvovia.user.login.brand.fragment

import android.app.Activity
import android.view.View
import androidx.camera.core.impl.utils.executor.i_2
import androidx.credentials.f_2
import com.renvovia.android.infrastructure.component.ui.widget.OnValueChangedListener
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.login.brand.activity.FixInformationActivity
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.BrandEditCallback
import com.renvovia.user.login.brand.view.BrandValidationCallback
import com.renvovia.user.login.brand.view.OtpCodeEditText
import albedor.EventTracker
import app.tasks.AppUtils.trackSubmitFailure

/**
 * Keeps the fragment as its base type and casts it inside each method, so each method assumes a
 * particular concrete fragment class. The fragment registers separate instances as both its
 * confirm and its do-not-remind listener.
 */
class FixBrandIndiaEmailCallback(val fragment: LoginMvvmBaseFragment<*, *>) : BrandEditCallback, BrandValidationCallback, OnValueChangedListener {

    override fun notifyChanged() {
        val fix = fragment as FixBrandIndiaEmailFragment
        val nameContent = fix.nameContent
        // A non-editable, non-empty preset name skips both checks and is sent as the account with
        // a null OTP. This is the same condition under which initData hides the OTP views.
        if (!fix.canChangeName && !nameContent.isNullOrEmpty()) {
            FixBrandIndiaEmailFragment.submitThirdLogin(
                fix, nameContent, LoginBindType.EMAIL.value, null, fix.binding.bottomFloatView.binding.cbCheck.isChecked
            )
        } else {
            // Checks run in order, email first and then OTP. The first one that fails shows its
            // field error, records a failure with its reason tag ("email" or "otp") and returns
            // before any submission or success event.
            if (!i_2.l(TvType.EMAIL, fix.binding.edEmailAccount.getEditContent(), "")) {
                fix.binding.edEmailAccount.showError(fix.resources.getString(R.string.ubc_reminder_enter_invalid_email_address))
                trackSubmitFailure(fix.pager, SourcePageType.ThirdCompletion, "email", "", "", false)
                EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:" + fix.binding.edEmailAccount.getEditContent() + ":fail:email")
                return
            }
            if (!i_2.l(TvType.OTP, fix.binding.brandOtpView.getOtpContent(), "")) {
                fix.binding.brandOtpView.showOtpError()
                trackSubmitFailure(fix.pager, SourcePageType.ThirdCompletion, "otp", "", "", false)
                EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:" + fix.binding.edEmailAccount.getEditContent() + ":fail:otp")
                return
            }
            // Both checks passed, so the typed email is submitted with the OTP content and the
            // subscription checkbox state.
            FixBrandIndiaEmailFragment.submitThirdLogin(
                fix, fix.binding.edEmailAccount.getEditContent(), LoginBindType.EMAIL.value, fix.binding.brandOtpView.getOtpContent(), fix.binding.bottomFloatView.binding.cbCheck.isChecked
            )
        }
        // Reached after either submit branch. The success label uses the preset name when it is
        // non-empty, and otherwise the typed email.
        trackSubmitFailure(fix.pager, SourcePageType.ThirdCompletion, "", "", "", true)
        EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:" + (if (!fix.nameContent.isNullOrEmpty()) fix.nameContent else fix.binding.edEmailAccount.getEditContent()) + ":success")
    }

    override fun onValidated() {
        val fix = fragment as FixBrandIndiaEmailFragment
        if (fix.activity is FixInformationActivity) {
            (fix.activity as FixInformationActivity).onDontRemindClick()
        }
    }

    /**
     * Hides the OTP error text, marks the code field as being in error when isValid is false, and
     * redraws it. Only a valid value triggers the confirm handler, and it also calls f_2.l when a
     * context is attached, casting that context to Activity.
     */
    override fun onValueChanged(value: String?, isValid: Boolean) {
        val otp = fragment as SimpleLoginOtpFragment
        otp.binding.tvOtpError.visibility = View.GONE
        (otp.binding.edtOtp as OtpCodeEditText).isErrorState = !isValid
        otp.binding.edtOtp.invalidate()
        if (isValid) {
            otp.handleConfirmButtonClick()
        }
        val context = otp.context
        if (context != null && isValid) {
            f_2.l(context as Activity)
        }
    }

}
