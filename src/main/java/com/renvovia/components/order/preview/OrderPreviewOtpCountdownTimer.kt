/*
 * Runs the OTP countdown once per second and writes the time left into the OTP view's countdown
 * text. When the countdown ends, mode 0 hides the countdown and enables the resend text, while
 * every other mode hands the reset to `OrderPreviewOtp.resetResendState`.
 */
package com.renvovia.components.order.preview

import android.os.CountDownTimer
import android.view.View
import com.renvovia.components.R
import com.renvovia.components.databinding.CompOrderPreviewOtpBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class OrderPreviewOtpCountdownTimer(
    millisInFuture: Long,
    val otp: OrderPreviewOtp,
    val mode: Int,
) :
    CountDownTimer(millisInFuture, 1000) {
    /**
     * Both modes format identically, and the zone is UTC so the milliseconds read as a duration.
     * For example, 65000 ms with the default "mm:ss" shows "01:05".
     */
    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> otp.apply {
                (binding as CompOrderPreviewOtpBinding).tvCountdown.text = SimpleDateFormat(
                    data.leftTimeFormat?.data ?: "mm:ss",
                    Locale.US
                )
                    // 剩余时长按 UTC 格式化，避免本地时区偏移
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(millisUntilFinished))
            }

            else -> otp.apply {
                (binding as CompOrderPreviewOtpBinding).tvCountdown.text = SimpleDateFormat(
                    data.leftTimeFormat?.data ?: "mm:ss",
                    Locale.US
                )
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(millisUntilFinished))
            }
        }
    }

    override fun onFinish() {
        when (mode) {
            0 -> otp.apply {
                // The stored start time is cleared and the held timer cancelled before the view is
                // updated. After that, the resend text gets the primary text colour and the
                // `tag_event_enable` tag, set to true.
                OrderPreviewOtp.clearOtpStartTime(this)
                countDownTimer?.cancel()
                (binding as CompOrderPreviewOtpBinding).tvCountdown.visibility = View.GONE
                (binding as CompOrderPreviewOtpBinding).tvResendOtp.setTextColor(resources.getColor(R.color.thm_primary_text_color))
                (binding as CompOrderPreviewOtpBinding).tvResendOtp.setTag(
                    R.id.tag_event_enable,
                    true
                )
            }

            else -> otp.apply {
                // For every non-zero mode, all finish handling is delegated to `OrderPreviewOtp`.
                OrderPreviewOtp.resetResendState(this)
            }
        }

    }
}
