/*
 * Handles the confirm action on the phone completion form of a FixBrandMultiPhoneFragment, and
 * passes a validated event on to the hosting activity. notifyChanged checks the phone, then the
 * OTP, then, for Brazil with the CPF field shown, the CPF, each through i_2.l with a TvType. The
 * first check that fails logs a failure event, shows that field's error and stops. Only when all
 * checks pass does it call fragment.submitThirdLogin and log a success event. All input is read
 * from the fragment's binding, so the binding must exist whenever these callbacks fire.
 */
package com.renvovia.user.login.brand.fragment

import android.view.View
import android.widget.EditText
import androidx.camera.core.impl.utils.executor.i_2
import androidx.credentials.f_2
import com.google.android.play.core.appupdate.c_2
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.track.enum_.SourcePageType
import com.renvovia.user.R
import com.renvovia.user.login.brand.activity.FixInformationActivity
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.type.TvType
import com.renvovia.user.login.brand.view.BrandEditCallback
import com.renvovia.user.login.brand.view.BrandValidationCallback
import albedor.EventTracker
import app.tasks.AppUtils

/**
 * One instance serves both callback interfaces and keeps no state of its own beyond the fragment
 * reference.
 */
class FixInformationConfirmActions(val fragment: FixBrandMultiPhoneFragment) :
    BrandEditCallback, BrandValidationCallback {

    override fun notifyChanged() {
        // When c_2.p(1000) returns true, the whole confirm is skipped, so nothing is validated,
        // tracked or submitted for that call.
        if (c_2.p(1000)) return

        // Clears focus from the focused EditText before validating; if the fragment has no
        // activity or the focused view is not an EditText, this step is skipped.
        fragment.activity?.currentFocus?.let {
            if (it is EditText) {
                it.clearFocus()
                f_2.k(it)
            }
        }
        // The phone is checked against the phone field's country code; on failure the 'mobile'
        // reason goes to both trackers, the phone error is shown and the method returns, so at
        // most one field error appears per confirm.
        if (!i_2.l(TvType.PHONE, fragment.binding.edPhoneAccount.getEditContent(), fragment.binding.edPhoneAccount.countryCode)) {
            AppUtils.trackSubmitFailure(fragment.pager, SourcePageType.ThirdCompletion, "mobile", "", "", false)
            EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:${fragment.binding.edPhoneAccount.getEditContent()}:fail:mobile")

            fragment.binding.edPhoneAccount.showPhoneError()
            return
        }

        // Unlike the phone check, the OTP check passes an empty third argument to i_2.l.
        if (!i_2.l(TvType.OTP, fragment.binding.brandOtpView.getOtpContent(),"")) {
            AppUtils.trackSubmitFailure(fragment.pager, SourcePageType.ThirdCompletion, "otp", "", "", false)
            EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:${fragment.binding.edPhoneAccount.getEditContent()}:fail:otp")

            fragment.binding.brandOtpView.showOtpError()
            return
        }
        // The CPF is checked only for Brazil and only while its view is visible; a pass hides the
        // CPF error text and resets the field background to the unfocused style.
        if (CountryConfig.isBrazil()) {
            // 验证 CPF
            if (fragment.binding.brandCpfView.visibility == View.VISIBLE) {
                if (!i_2.l(TvType.CPF, fragment.binding.brandCpfView.getCpfContent(),"")) {
                    AppUtils.trackSubmitFailure(fragment.pager, SourcePageType.ThirdCompletion, "cpf", "", "", false)
                    EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:${fragment.binding.edPhoneAccount.getEditContent()}:fail:cpf")

                    fragment.binding.brandCpfView.showFormatError()
                    return
                } else {
                    fragment.binding.brandCpfView.tvErrorCpf.visibility = View.GONE
                    fragment.binding.brandCpfView.etCpf.setBackgroundResource(R.drawable.et_brand_un_focus_bg)
                }
            }
        }

        // This is reached only after every applicable check passes; cpfNumber is still sent when
        // the CPF view is hidden or the country is not Brazil.
        fragment.submitThirdLogin(
            fragment.binding.edPhoneAccount.getEditContent(),
            LoginBindType.PHONE.value,
            otp = fragment.binding.brandOtpView.getOtpContent(),
            subscribe = fragment.binding.bottomFloatView.binding.cbCheck.isChecked,
            cpfNumber = fragment.binding.brandCpfView.getCpfContent(),
            phonePrefix = fragment.binding.edPhoneAccount.phonePrefix
        )

        // The failure tracker is reused with an empty reason and true to record success, once the
        // submit call has been made.
        AppUtils.trackSubmitFailure(fragment.pager, SourcePageType.ThirdCompletion, "", "", "", true)
        EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:${fragment.binding.edPhoneAccount.getEditContent()}:success")

    }

    /**
     * Forwards to onDontRemindClick only when the host activity is a FixInformationActivity;
     * otherwise, including when the fragment has no activity, nothing happens.
     */
    override fun onValidated() {
        if (fragment.activity is FixInformationActivity) {
            (fragment.activity as FixInformationActivity).onDontRemindClick()
        }
    }
}
