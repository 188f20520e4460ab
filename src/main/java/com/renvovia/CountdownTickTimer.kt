/*
 * Runs one CountDownTimer ticking every 1000 ms for several screens; kind decides how target is
 * cast, which text each tick rewrites and what onFinish does. The secondary constructors fix kind
 * 3 with 5000 ms and kind 4 with a caller span. A target of the wrong type for its kind throws
 * ClassCastException at the first tick or at finish.
 */
package com.renvovia

import android.app.Activity
import android.os.CountDownTimer
import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.basemodule.dialog.BaseModuleVerifyEmailSendDialog
import com.renvovia.business.body.login.JoinMemberTip
import com.renvovia.databinding.ActivityPushGuideOpenBinding
import com.renvovia.user.databinding.ActivityClubGuideBinding
import com.renvovia.user.databinding.SimpleLoginOtpFragmentBinding
import com.renvovia.user.login.brand.activity.ClubGuideActivity
import com.renvovia.user.login.brand.fragment.SimpleLoginOtpFragment
import kotlin.math.ceil
import timer.TimeoutHandler

/**
 * Shared one-second `CountDownTimer`; `kind` selects what each tick and the finish update.
 */
class CountdownTickTimer(
    val kind: Int,
    millisInFuture: Long,
    val target: Any,
) : CountDownTimer(millisInFuture, 1000L) {

    /** Fixed 5s countdown that dismisses the dialog. */
    constructor(dialog: BaseModuleVerifyEmailSendDialog) : this(3, 5000L, dialog)

    /** Countdown that notifies the handler when it finishes. */
    constructor(millisInFuture: Long, k: TimeoutHandler) : this(4, millisInFuture, k)

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            // Rounds up so a partial second still counts: 4300 ms left gives ceil(4.3) = 5. If the
            // formatted string fails, the unformatted one is used.
            0 -> (target as PushGuideOpenActivity).let { activity ->
                val seconds = ceil(millisUntilFinished / 1000f).toInt()
                (activity.binding as ActivityPushGuideOpenBinding).btnSkip.text = runCatching {
                    activity.getString(R.string.push_guide_skip_button, seconds.toString())
                }.getOrDefault(activity.getString(R.string.push_guide_skip_button))
            }

            // The target wraps an inner TaggedDispatcher whose primary is the activity and whose
            // secondary is the optional tip. 4300 ms gives 4300 / 1000 + 1 = 5 in place of
            // {{second}}, and a null tip leaves the text empty.
            1 -> ((target as TaggedDispatcher).primary as TaggedDispatcher).let { holder ->
                val seconds = millisUntilFinished / 1000
                val tip = holder.secondary as JoinMemberTip?
                ((holder.primary as ClubGuideActivity).binding as ActivityClubGuideBinding).tvShowTimeTip.text =
                    (tip?.showTimeTip ?: "").replace("{{second}}", (seconds.toInt() + 1).toString())
            }

            // Integer round-up: (4300 + 999) / 1000 = 5, shown as "5s"; an exact 5000 stays 5.
            2 -> (((millisUntilFinished + 999) / 1000)).let { sc ->
                val emailCode = (target as SimpleLoginOtpFragment).binding
                emailCode.tvCountDown.text = "${sc}s"
            }

            // Kind 3, kind 4 and any other value change nothing per tick.
            3 -> Unit
            else -> Unit
        }
    }

    override fun onFinish() {
        when (kind) {
            // Shows 0 on the skip button before navigating home, so the label matches the ended
            // count.
            0 -> (target as PushGuideOpenActivity).let { activity ->
                val text = runCatching {
                    activity.getString(R.string.push_guide_skip_button, 0)
                }.getOrDefault(activity.getString(R.string.push_guide_skip_button))
                (activity.binding as ActivityPushGuideOpenBinding).btnSkip.text = text
                activity.navigateToHome()
            }

            1 -> ((target as TaggedDispatcher).primary as TaggedDispatcher).let { holder ->
                val activity = holder.primary as ClubGuideActivity
                val tip = holder.secondary as JoinMemberTip?
                (activity.binding as ActivityClubGuideBinding).tvShowTimeTip.text = (tip?.showTimeTip ?: "")
                    .replace("{{second}}", "0")
                // Reports RESULT_OK to the caller after the placeholder is set to 0, then
                // finishes.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

            // Ends the OTP wait: the resend button is reset and the countdown text becomes
            // clickable again.
            2 -> (target as SimpleLoginOtpFragment).run {
                resetResendButton()
                binding.tvCountDown.isClickable = true
            }

            // Kind 3 only closes the dialog. Every other kind, including the 4 from the handler
            // constructor, treats target as a TimeoutHandler and calls onTimeout.
            3 -> (target as BaseModuleVerifyEmailSendDialog).dismiss()
            else -> (target as TimeoutHandler).onTimeout()
        }
    }
}
