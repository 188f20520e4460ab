/*
 * Runs the confirm step of the fix-information form held by FixBrandMultiEmailFragment and
 * forwards a validation callback to the host activity. notifyChanged stops early when c_2.p(1000)
 * is true, then clears focus from a focused EditText. Next it checks the email and OTP, unless a
 * name is already set and cannot be changed, and then the CPF when that view is visible in Brazil.
 * After that it calls submitThirdAuth and logs a success. Each failed check logs its field, shows
 * that field's error and returns before submission.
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
import com.renvovia.user.login.brand.view.BrandCpfView
import com.renvovia.user.login.brand.view.BrandEditCallback
import com.renvovia.user.login.brand.view.BrandOTPView
import com.renvovia.user.login.brand.view.BrandValidationCallback
import albedor.EventTracker
import app.tasks.AppUtils.trackSubmitFailure

/**
 * 修复登录信息确认回调处理器
 */
class FixInformationConfirmHandler(
    private val fragment: FixBrandMultiEmailFragment,
) : BrandEditCallback, BrandValidationCallback {

    override fun notifyChanged() {
        // When c_2.p(1000) returns true, the whole confirm is skipped: no checks, no tracking and
        // no submission.
        if (c_2.p(1000)) {
            return
        }
        fragment.run {
            activity?.apply {
                currentFocus?.apply {
                    // Only a focused EditText is cleared and passed to f_2.k; any other focused
                    // view is left as it is.
                    if (this is EditText) {
                        this.clearFocus()
                        f_2.k(this)
                    }
                }
            }
            val name = nameContent
            // The empty branch skips both the email and OTP checks. For example, canChangeName
            // false with name "jo" skips them, while canChangeName false with an empty name runs
            // them.
            if (!canChangeName && !name.isNullOrEmpty()) {
                // 跳过邮箱和OTP验证
            } else {
                // 验证邮箱
                val vaildEmailRes = i_2.l(TvType.EMAIL, binding.edEmailAccount.getEditContent(), "")
                if (!vaildEmailRes) {
                    trackSubmitFailure(pager, SourcePageType.ThirdCompletion, "email", "", "", false)
                    EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:${binding.edEmailAccount.getEditContent()}:fail:email")
                    binding.edEmailAccount.showError(resources.getString(com.renvovia.android.infrastructure.i18n.R.string.account_input_email_tip))
                    return
                }
                // 验证OTP
                val vaildOtpRes = i_2.l(TvType.OTP, binding.brandOtpView.getOtpContent(), "")
                if (!vaildOtpRes) {
                    trackSubmitFailure(pager, SourcePageType.ThirdCompletion, "otp", "", "", false)
                    EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:${binding.edEmailAccount.getEditContent()}:fail:otp")
                    BrandOTPView.showOtpError(binding.brandOtpView)
                    return
                }
            }
            // 验证CPF
            if (binding.brandCpfView.visibility == View.VISIBLE && CountryConfig.isBrazil()) {
                val vaildCpfRes = i_2.l(TvType.CPF, binding.brandCpfView.getCpfContent(), "")
                if (!vaildCpfRes) {
                    trackSubmitFailure(pager, SourcePageType.ThirdCompletion, "cpf", "", "", false)
                    EventTracker.trackClick("THIRD:COMPLETION", "btn:confirm:${binding.edEmailAccount.getEditContent()}:fail:cpf")
                    binding.brandCpfView.showFormatError()
                    return
                } else {
                    // A passing CPF hides the CPF error text and restores the unfocused
                    // background.
                    binding.brandCpfView.tvErrorCpf.visibility = View.GONE
                    binding.brandCpfView.etCpf.setBackgroundResource(R.drawable.et_brand_un_focus_bg)
                }
            }
            // The account sent is the email when canChangeName is true or the name is empty, and
            // the name otherwise; for example, canChangeName false with name "jo" submits "jo".
            submitThirdAuth(
                if (canChangeName || name.isNullOrEmpty()) binding.edEmailAccount.getEditContent() else name,
                LoginBindType.EMAIL.value,
                binding.brandOtpView.getOtpContent(),
                binding.bottomFloatView.binding.cbCheck.isChecked,
                binding.brandCpfView.getCpfContent()
            )
            // A success record (the flag is true and the field is empty) is logged as soon as
            // submitThirdAuth returns.
            trackSubmitFailure(pager, SourcePageType.ThirdCompletion, "", "", "", true)
            // The label prefers nameContent whenever it is non-empty, whatever canChangeName is.
            EventTracker.trackClick(
                "THIRD:COMPLETION",
                "btn:confirm:${if (!nameContent.isNullOrEmpty()) nameContent else binding.edEmailAccount.getEditContent()}:success"
            )
        }
    }

    /**
     * This does nothing unless the fragment's activity is a FixInformationActivity.
     */
    override fun onValidated() {
        if (fragment.activity is FixInformationActivity) {
            (fragment.activity as FixInformationActivity).onDontRemindClick()
        }
    }
}
