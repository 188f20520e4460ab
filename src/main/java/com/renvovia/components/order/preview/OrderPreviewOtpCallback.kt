/*
 * Handles OTP event results by type. Type 0 starts the resend countdown on "200" or resets the
 * resend state otherwise, then taps the password field after 200 ms. Type 1 only starts the
 * countdown on success. Any other type, including 2 from the change listener, goes to
 * OrderPreviewMoreUpiAreaListener with code 4.
 */
package com.renvovia.components.order.preview

import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.components.databinding.CompOrderPreviewOtpBinding
import app.device.EnvManager
import com.renvovia.components.common.OrderPreviewMoreUpiAreaListener
import callback.EventCallback

class OrderPreviewOtpCallback(private val otp: OrderPreviewOtp, private val type: Int) : EventCallback {
    override fun onCall(key: String, data: Any?): Boolean {
        when (type) {
            0 -> {
                if (key == "200") {
                    // 发送成功
                    OrderPreviewOtp.startCountdown(otp, (otp.data.leftTime?.data?.toLong() ?: 0L) * 1000)
                } else {
                    OrderPreviewOtp.resetResendState(otp)
                }
                // 操作结束后弹起键盘
                (otp.binding as CompOrderPreviewOtpBinding).password.let { pwd ->
                    TrackInstrument.trackViewOnClick(OrderPreviewOtp::class.java, pwd)
                    // The synthetic tap on the password field runs on the main handler after a 200
                    // ms delay, for both success and failure.
                    EnvManager.mainHandler.postDelayed(PasswordTouchRunnable(pwd, otp), 200L)
                }
            }

            // A failed result under type 1 leaves the resend state unchanged.
            1 -> {
                if (key == "200") {
                    // 发送成功
                    OrderPreviewOtp.startCountdown(otp, (otp.data.leftTime?.data?.toLong() ?: 0L) * 1000)
                }
            }

            else -> OrderPreviewMoreUpiAreaListener(otp, 4).onCall(key, data)
        }
        // Every key and every type returns true.
        return true
    }
}
