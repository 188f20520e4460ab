/*
 * Shows an OTP entry screen and manages the resend countdown. The countdown start time is kept in
 * the shared `lokiContext.extend` map under `<componentName>_otp_time`, so it outlives detach and
 * reattach. `applyDomBlock` parses the bean, fills the texts and icon, restores any code typed
 * before, and wires the resend action. `onAttachedToWindow` then needs that bean: if the countdown
 * window from the stored start time is still open, it resumes the timer for the remaining time;
 * otherwise it fires the block's onCustom events. On detach, the timer is cancelled and the typed
 * code is saved for the next bind.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import androidx.media3.common.e0_2
import app.device.EnvManager
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.android.infrastructure.component.biz.widget.ClickRouter
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.R
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.adapter.trickingAction
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.bean.preview.OrderPreviewOtpBean
import com.renvovia.components.databinding.CompOrderPreviewOtpBinding
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent

class OrderPreviewOtp(context: Context) : Component<CompOrderPreviewOtpBinding>(context) {
    lateinit var data: OrderPreviewOtpBean
    var eventList: List<DomEvent>? = null
    var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * A start time of 0 puts "now minus start" far past any countdown length, so a zero start
         * always counts as not counting down.
         */
        private const val DEFAULT_START_TIME = 0

        /**
         * Returns 0 when the component name is empty or nothing is stored. For a component named
         * "otp", the key is "otp_otp_time".
         */
        private fun OrderPreviewOtp.getOtpStartTime(): Long {
            if (domComponent?.name?.isEmpty() == true) {
                return DEFAULT_START_TIME.toLong()
            }
            return lokiContext?.extend?.get("${domComponent!!.name}_otp_time") as Long? ?: DEFAULT_START_TIME.toLong()
        }

        private fun OrderPreviewOtp.setOtpStartTime(startTime: Long) {
            if (domComponent?.name?.isEmpty() == true) {
                return
            }
            lokiContext?.extend?.put("${domComponent!!.name}_otp_time", startTime)
        }

        @JvmStatic
        fun resetResendState(otp: OrderPreviewOtp) {
            otp.setOtpStartTime(0)
            otp.countDownTimer?.cancel()
            otp.binding.tvCountdown.setVisibility(View.GONE)
            otp.binding.tvResendOtp.setTextColor(otp.resources.getColor(R.color.thm_primary_text_color))
            otp.binding.tvResendOtp.setTag(com.renvovia.components.R.id.tag_event_enable, true)
        }

        @JvmStatic
        fun startCountdown(otp: OrderPreviewOtp, left: Long) {
            otp.setOtpStartTime(System.currentTimeMillis())
            otp.countDownTimer = OrderPreviewOtpCountdownTimer(left, otp, 1)
            otp.countDownTimer?.start()
            otp.binding.tvCountdown.setVisibility(View.VISIBLE)
            otp.binding.tvResendOtp.setTextColor(Color.parseColor("#FF8B8B8B"))
            otp.binding.tvResendOtp.setTag(com.renvovia.components.R.id.tag_event_enable, false)
        }

        @JvmStatic
        fun clearOtpStartTime(otp: OrderPreviewOtp) {
            otp.setOtpStartTime(0)
        }

        @JvmStatic
        fun trackResendClick(action: ActionBean, otp: OrderPreviewOtp) {
            action.title?.tracking?.toList()?.forEach { bean ->
                bean.tracking?.forEach { b ->
                    if (b?.eventType == "click") {
                        val startTime = otp.getOtpStartTime()
                        // leftTime is in seconds and is multiplied by 1000 to match the
                        // millisecond clock. A missing value gives 0, which is never in the
                        // window.
                        val countdown = (otp.data.leftTime?.data?.toLong() ?: 0L) * 1000
                        val isDisabled = System.currentTimeMillis() - startTime < countdown
                        trickingAction(
                            b, mutableMapOf(
                                "disabled" to (if (isDisabled) "true" else "false")
                            ), otp.lokiContext
                        )
                    }
                }
            }
        }
    }

    override fun applyDomBlock(block: DomBlock?, data: String?, offset: Int) {
        super.applyDomBlock(block, data, offset)
        // Restores the code saved on detach. A stored value that is not a String empties the
        // field, and a missing key leaves the field unchanged.
        lokiContext?.extend?.get("${domComponent!!.name}_otp_code")?.let {
            if (it is String) {
                binding.password.setText(it)
            } else {
                binding.password.setText("")
            }
        }
        eventList = block?.eventList
        val bean = try {
            getGson.fromJson(data, OrderPreviewOtpBean::class.java)
        } catch (e: Exception) {
            null
        }
        // On a parse failure this returns before `data` is assigned, so `data` can stay
        // uninitialized. `onAttachedToWindow` checks for this case.
        bean ?: return
        this.data = bean
        MultiDelegate.getInstance().loadImageIntoView(
            binding.igIcon, ImageRequest(GlideLoadParams().apply {
                url = this@OrderPreviewOtp.data.icon?.data
                imageView = binding.igIcon
                format = e0_2(Int.MIN_VALUE, Int.MIN_VALUE)
                transition = GravityConfig(3, 2, 0)
            })
        )
        bean.title?.let {
            binding.tvTitle.text = it.data
            it.style?.let { style -> LokiHelper.applyStyle(this@OrderPreviewOtp.binding.tvTitle, style) }
        }
        bean.subTitle?.let {
            binding.tvSubTitle.text = it.data
            it.style?.let { style -> LokiHelper.applyStyle(this@OrderPreviewOtp.binding.tvSubTitle, style) }
        }
        bean.phoneNumber?.let {
            binding.tvPhoneNumber.text = it.data
            it.style?.let { style -> LokiHelper.applyStyle(this@OrderPreviewOtp.binding.tvPhoneNumber, style) }
        }
        bean.description?.let {
            binding.tvDescription.text = it.data
            it.style?.let { style -> LokiHelper.applyStyle(this@OrderPreviewOtp.binding.tvDescription, style) }
        }
        // Only the first action whose key is "resendOTP" is bound. Without one, the resend text
        // keeps its previous content and gets no listener.
        bean.actions?.find { it?.key?.data == "resendOTP" }?.let {
            binding.tvResendOtp.text = it.title?.data
            (binding.tvResendOtp).actEvent(
                it.title?.eventList, lokiContext, OrderPreviewOtpCallback(this, 1), checkEnable = true
            )
            CommonUtils.addClickListener(binding.tvResendOtp, OrderPreviewClickListener(3, it, this))
        }
        binding.password.setOnTextChangeListener(OrderPreviewOtpChangeListener(this))
        binding.root.setOnClickListener(ClickRouter(5))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is set to true while attached and to false in `onDetachedFromWindow`.
        lokiContext?.extend?.set("KEY_ON_SHOW_LOADING_DIALOG", true)
        if (!this::data.isInitialized) return
        val otpStartTime = getOtpStartTime()
        val countdown = (data.leftTime?.data?.toLong() ?: 0L) * 1000
        // For example, with leftTime "30" and a start 12 s ago, 12000 < 30000, so the countdown
        // resumes with 18000 ms left.
        if (System.currentTimeMillis() - otpStartTime < countdown) {
            val passwordView = binding.password
            TrackInstrument.trackViewOnClick(OrderPreviewOtp::class.java, passwordView)
            // The password view gets its touch action 200 ms later, through the main handler.
            EnvManager.mainHandler.postDelayed(PasswordTouchRunnable(passwordView, this), 200)
            countDownTimer = OrderPreviewOtpCountdownTimer(
                (data.leftTime?.data?.toLong() ?: 0L) * 1000 - (System.currentTimeMillis() - getOtpStartTime()), this, 0
            )
            countDownTimer?.start()
            binding.tvCountdown.setVisibility(View.VISIBLE)
            binding.tvResendOtp.setTextColor(Color.parseColor("#FF8B8B8B"))
            binding.tvResendOtp.setTag(com.renvovia.components.R.id.tag_event_enable, false)
        } else {
            // This runs when there is no active window, such as on the first attach when the
            // stored start is still 0.
            eventList?.filter { it.type == "onCustom" }.performEvent(
                lokiContext, context, OrderPreviewOtpCallback(this, 0), true
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lokiContext?.extend?.set("KEY_ON_SHOW_LOADING_DIALOG", false)
        // Only the timer is stopped. The stored start time is kept, so a later attach can resume
        // the countdown.
        countDownTimer?.cancel()
        // Saves the typed code under `<componentName>_otp_code`, which `applyDomBlock` reads back
        // into the field.
        lokiContext?.extend?.put("${domComponent!!.name}_otp_code", binding.password.text.toString())
    }
}
