/*
 * Simulates a tap at the centre of the OTP password field by dispatching a down event and then an
 * up event to it. OrderPreviewOtpCallback posts it after the OTP has been sent.
 */
package com.renvovia.components.order.preview

import android.os.SystemClock
import android.view.MotionEvent
import com.renvovia.android.infrastructure.component.ui.widget.UucPasswordEditText
import com.renvovia.components.databinding.CompOrderPreviewOtpBinding

class PasswordTouchRunnable(private val view: UucPasswordEditText, private val owner: OrderPreviewOtp) : Runnable {
    override fun run() {
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)

        // 使用 MotionEvent.obtain 创建一个按下事件
        // 参数: downTime, eventTime, action, x, y, metaState
        val x = location[0].toFloat() + (view.width / 2)
        val y = location[1].toFloat() + (view.height / 2)
        val downTime = SystemClock.uptimeMillis()
        val eventTime = SystemClock.uptimeMillis()

        // 按下事件
        val downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0)
        (owner.binding as CompOrderPreviewOtpBinding).password.dispatchTouchEvent(downEvent)

        // 抬起事件
        val upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0)
        (owner.binding as CompOrderPreviewOtpBinding).password.dispatchTouchEvent(upEvent)

    }
}
