/*
 * Reacts to text edits on several screens, with the constructor's a choosing what afterTextChanged
 * does to the object held in b. Each branch casts b to the type it expects. The before and
 * on-change callbacks do nothing for any a.
 */
package com.google.android.material.search

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.renvovia.android.infrastructure.component.ui.form.RenvoviaHintInputView
import com.renvovia.components.databinding.CompOrderPreviewVpaInputAreaBinding
import com.renvovia.components.order.preview.OrderPreviewVpaInputArea
import com.renvovia.user.databinding.ActivityCommonOtpBinding
import com.renvovia.user.databinding.ActivityConnectWhatappBinding
import com.renvovia.user.login.brand.view.BrandTipEmailAutoCompleteEditView
import com.renvovia.user.otp.OtpBindPhoneActivity
import com.renvovia.user.whatsapp.ConnectWhatsappActivity

/** Text watcher shared by several screens; [a] selects which behaviour applies to [b]. */
class h_2(@JvmField val b: Any, @JvmField val a: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = when (a) {
        else -> Unit
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = when (a) {
        else -> Unit
    }

    override fun afterTextChanged(s: Editable?) {
        // Any a other than 0, 1, 2, 6 or 7 reaches the final branch, so b must then be a
        // ConnectWhatsappActivity or the cast throws.
        when (a) {
            0 -> Unit
            1 -> (b as RenvoviaHintInputView).updateEmptyState(s?.isEmpty())
            2 -> ((b as OrderPreviewVpaInputArea).binding as CompOrderPreviewVpaInputAreaBinding).tilVpa.error = null
            6 -> {
                val text = s.toString()
                val view = b as BrandTipEmailAutoCompleteEditView
                // The view's context must be an Activity for this cast to succeed.
                view.updateSuggestions(view.context as Activity, text)
            }
            // TextUtils.isEmpty counts null as empty, so the button is enabled only while at least
            // one character is present.
            7 -> ((b as OtpBindPhoneActivity).binding as ActivityCommonOtpBinding).btnConfirm.isEnabled =
                !TextUtils.isEmpty(s)
            else -> {
                val activity = b as ConnectWhatsappActivity
                (activity.binding as ActivityConnectWhatappBinding).btnTwo.setRightButtonEnabled(!TextUtils.isEmpty(s))
                (activity.binding as ActivityConnectWhatappBinding).edPhoneNumber.clearError()
            }
        }
    }
}
