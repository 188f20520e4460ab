/*
 * Runs one tick of a self-rescheduling timer: each call updates its owner and posts itself again
 * one second later until a stop condition is met. The object itself is the posted Runnable, so
 * each chain continues only through its own repost.
 */
package androidx.core.widget

import app.device.EnvManager
import com.renvovia.android.infrastructure.component.ui.widget.BWCountDownView
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.widget.media.ProgressDelayController
import com.renvovia.user.otp.OtpBindPhoneActivity

/**
 * Repeating ticks posted on the main handler; [kind] picks the owner.
 * 14: countdown view, one second a tick. 16: video progress, re-posted until a pause cancels it.
 * 17: OTP resend countdown, one second a tick.
 */
class b_2(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            14 -> {
                val view = target as BWCountDownView
                // A start of 3000 shows 3, 2 and 1, then 0 with one onFinish call and no repost. A
                // start of 1500 shows 1, then 0 with the value at -500, and the next tick clamps
                // it and finishes.
                if (view.countDownMillis <= 0L) {
                    view.countDownMillis = 0L
                    view.updateTimeDisplay(0L)
                    view.onFinish?.invoke()
                    return
                }
                view.updateTimeDisplay(view.countDownMillis / 1000L)
                view.countDownMillis -= 1000L
                EnvManager.mainHandler.postDelayed(this, 1000L)
            }
            16 -> {
                val controller = target as ProgressDelayController
                // Cancellation is checked before the action, so a cancelled controller ends the
                // chain with no run and no repost.
                if (controller.cancelled) return
                controller.action.run()
                controller.handler.postDelayed(this, 1000L)
            }
            17 -> {
                val activity = target as OtpBindPhoneActivity
                // The count drops before display, so a start of 60 first shows 59s; at 0 the
                // button is re-enabled and reposting stops.
                activity.countdownSeconds -= 1
                val send = activity.getString(R.string.cs_chatbot_otp_button_send)
                if (activity.countdownSeconds > 0) {
                    activity.binding.btnSend.isEnabled = false
                    activity.binding.btnSend.text = "$send (${activity.countdownSeconds}s)"
                    EnvManager.mainHandler.postDelayed(this, 1000L)
                } else {
                    activity.countdownSeconds = 0
                    activity.binding.btnSend.isEnabled = true
                    activity.binding.btnSend.text = send
                }
            }
        }
    }
}
