/*
 * When OTP entry completes, it adds the entered code to the onChange events and fires them, with
 * the result handled by OrderPreviewOtpCallback type 2.
 */
package com.renvovia.components.order.preview

import com.renvovia.android.infrastructure.component.ui.widget.OnValueChangedListener
import com.renvovia.components.adapter.performEvent

class OrderPreviewOtpChangeListener(private val otp: OrderPreviewOtp) : OnValueChangedListener {
    override fun onValueChanged(value: String?, isFinished: Boolean) {
        // Partial input does nothing; only isFinished true sends events.
        isFinished.takeIf { it }?.let {
            performEvent(
                otp.data.otp?.eventList?.filter { e -> e.type == "onChange" }?.onEach {
                    // The event lists in otp.data are replaced in place, and only asyncData
                    // actions gain the code: params {a=1} with "123456" become {a=1,
                    // otpCode=123456}. plus overwrites any earlier otpCode, and a null actionParam
                    // stays null.
                    it.event = it.event?.map { e ->
                        e.copy(
                            actionParam = if (e.actionType == "asyncData") e.actionParam?.copy(params = (e.actionParam?.params ?: emptyMap()).plus(mapOf("otpCode" to value))) else e.actionParam
                        )
                    }
                },
                otp.lokiContext,
                otp.context,
                OrderPreviewOtpCallback(otp, 2),
                true
            )
        }
    }
}
