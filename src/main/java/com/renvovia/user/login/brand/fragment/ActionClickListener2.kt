/*
 * Routes taps on an OtpLoginFragment to one of two actions picked by kind: 0 sends the code again
 * on the current channel, refreshes the channel view and restarts the countdown, and any other
 * value calls resendOtpAfterError.
 */
package com.renvovia.user.login.brand.fragment

import android.view.View

class ActionClickListener2(private val payload: OtpLoginFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                // The three calls run in this order, so the countdown starts only after the send
                // request is issued and the channel view is updated.
                payload.sendOtp(payload.channelType, payload.email, payload.phone)
                payload.switchChannel(payload.channelType)
                payload.startCountDown()
            }
            else -> OtpLoginFragment.resendOtpAfterError(payload)
        }
    }
}
