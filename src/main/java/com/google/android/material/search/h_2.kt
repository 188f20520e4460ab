package com.google.android.material.search

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.renvovia.android.infrastructure.component.ui.form.RenvoviaHintInputView
import com.renvovia.components.databinding.CompOrderPreviewVpaInputAreaBinding
import com.renvovia.components.order.preview.OrderPreviewVpaInputArea
import com.renvovia.details.upgrade.type.DeliveryInfoProvider
import com.renvovia.goods.search.view.GoodsIdSearchActivity
import com.renvovia.goods.search.view.SearchActivity
import com.renvovia.user.databinding.ActivityCommonOtpBinding
import com.renvovia.user.databinding.ActivityConnectWhatappBinding
import com.renvovia.user.login.brand.view.BrandTipEmailAutoCompleteEditView
import com.renvovia.user.otp.OtpBindPhoneActivity
import com.renvovia.user.whatsapp.ConnectWhatsappActivity
import app.common.adapter.DispatchTask
import thread.MainThread as HandlerHolder

/** Text watcher shared by several screens; [a] selects which behaviour applies to [b]. */
class h_2(@JvmField val b: Any, @JvmField val a: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = when (a) {
        else -> Unit
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = when (a) {

        // k is shown only while the query has at least one character.
        0 -> (b as SearchView).k.setVisibility(if (s.length > 0) View.VISIBLE else View.GONE)
        else -> Unit
    }

    override fun afterTextChanged(s: Editable?) {
        when (a) {
            0 -> Unit
            // A null Editable passes null here rather than true or false.
            1 -> (b as RenvoviaHintInputView).updateEmptyState(s?.isEmpty())
            // Any edit clears the VPA field's error text.
            2 -> ((b as OrderPreviewVpaInputArea).binding as CompOrderPreviewVpaInputAreaBinding).tilVpa.setErrorText("")
            3 -> (b as DeliveryInfoProvider).textView?.setTextColor(Color.BLACK)
            4 -> (b as GoodsIdSearchActivity).onSearchTextChanged()
            5 -> {
                val activity = b as SearchActivity
                val pending = activity.searchTask
                if (pending != null) {
                    // The earlier task may still be waiting, so it is removed before a new one is
                    // posted.
                    HandlerHolder.handler.removeCallbacks(pending)
                }
                // Debounce: only the last change within 300 ms is handled
                val task = DispatchTask(21, activity, s)
                // The task is kept on the activity so the next change can cancel it.
                activity.searchTask = task
                HandlerHolder.handler.postDelayed(task, 300L)
            }
            6 -> {
                val text = s.toString()
                val view = b as BrandTipEmailAutoCompleteEditView
                // Suggestions are refreshed on every edit from the full current text.
                view.showSuggestions(view.context as Activity, text)
            }
            // TextUtils.isEmpty treats null and "" alike, so the button stays disabled until at
            // least one character is entered.
            7 -> ((b as OtpBindPhoneActivity).binding as ActivityCommonOtpBinding).btnConfirm.isEnabled =
                !TextUtils.isEmpty(s)
            else -> {
                // Each edit updates whether the right button is enabled and clears the phone
                // field's error.
                val activity = b as ConnectWhatsappActivity
                (activity.binding as ActivityConnectWhatappBinding).btnTwo.setRightButtonEnabled(!TextUtils.isEmpty(s))
                (activity.binding as ActivityConnectWhatappBinding).edPhoneNumber.clearError()
            }
        }
    }
}
