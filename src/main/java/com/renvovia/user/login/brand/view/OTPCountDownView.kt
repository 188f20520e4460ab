/*
 * Text button for requesting an OTP that, once started, shows a seconds countdown while disabled.
 * Both constructors apply the same styling and leave it enabled. startCountDown replaces any
 * running TickCountDownTimer, and detaching from the window cancels the timer and drops it.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.user.R

/**
 * 倒计时View
 */
class OTPCountDownView : AppCompatTextView {

    var countdownTimer: TickCountDownTimer? = null

    /**
     * 倒计时时长
     */
    var countDownSec: Long = 60

    constructor(context: Context) : super(context) {
        setBackgroundResource(R.drawable.btn_request_otp_bg)
        setTextColor(context.resources.getColorStateList(R.color.selector_otp_count_down_text_color))
        gravity = Gravity.CENTER
        isEnabled = true
        textSize = 10f
    }

    /**
     * Disables the view and shows the seconds left, once a second for countDownSec seconds; at
     * the end it is enabled again and offers to resend the code.
     */
    fun startCountDown() {
        // Cancelling the previous timer first stops two countdowns from writing to the text at the
        // same time.
        countdownTimer?.cancel()
        isEnabled = false
        // The default 60 seconds gives 60000 ms, and a tick at 59999 ms left shows "59s" because
        // of integer division.
        countdownTimer = TickCountDownTimer(countDownSec * 1000, {
            isEnabled = true
            text = resources.getString(I18nR.string.login_account_btn_otp_resend)
        }, { millisUntilFinished ->
            text = "${millisUntilFinished / 1000}s"
        }).also { it.start() }
    }

    /**
     * Stops the timer so its callbacks no longer change a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countdownTimer?.cancel()
        countdownTimer = null
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(R.drawable.btn_request_otp_bg)
        setTextColor(context.resources.getColorStateList(R.color.selector_otp_count_down_text_color))
        gravity = Gravity.CENTER
        isEnabled = true
        textSize = 10f
    }
}
