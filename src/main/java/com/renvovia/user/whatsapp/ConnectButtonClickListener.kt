/*
 * Handles the two buttons of the connect popup. Mode 0 closes the activity. Any other mode checks
 * the phone field, then either sends the user to OTP phone binding or asks the view model to
 * connect or reconnect on the chat channel.
 */
package com.renvovia.user.whatsapp

import android.text.TextUtils
import android.view.View
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.entrance.EntranceHelper
import com.xiaojinzi.component.impl.Router

class ConnectButtonClickListener(
    private val activity: ConnectWhatsappActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            DEFAULT_MODE -> {
                activity.finish()
            }
            else -> {
                // The phone number is read straight from the field each click, so edits made after
                // the screen opened are included.
                val phone = activity.binding.edPhoneNumber.text.toString()
                // An empty field is rejected with the same text used as its hint, and nothing is
                // routed.
                if (TextUtils.isEmpty(phone)) {
                    activity.binding.edPhoneNumber.showError(
                        activity.getString(R.string.cs_chatbot_otp_placeholder_inputNumber),
                    )
                } else if (activity.binding.edPhoneNumber.isEnabled) {
                    // An editable field means no number came in the intent, so the typed number
                    // goes through the OTP bind screen first; itemLink travels along, and the
                    // result code decides whether this popup closes.
                    Router.with(activity)
                        .host("feature_user")
                        .path("otp_bind_phone")
                        .putString("phone_number", phone)
                        .requestCodeRandom()
                        .putString("itemLink", activity.itemLink)
                        .forwardForResultCode(ConnectResultCallback(activity))
                } else {
                    // A disabled field holds a number passed in by the caller, so OTP is skipped
                    // and the view model is asked to connect directly.
                    val channel = if (EntranceHelper.isVerloop()) "verloop" else "whatsapp"
                    // entryCode is 2 only when the caller passed code 2; a missing extra gives 10,
                    // which takes the connect branch.
                    if (2 == activity.entryCode) {
                        activity.viewModel.reconnect(channel)
                    } else {
                        activity.viewModel.connect(channel)
                    }
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_MODE = 0
    }
}
