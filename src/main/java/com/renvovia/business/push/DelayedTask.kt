package com.renvovia.business.push

import com.renvovia.business.push.body.PushRequestBody
import com.renvovia.business.push.util.PushReporter
import java.util.TimerTask

/**
 * taskType 0 needs a PushRequestBody payload; a mismatched payload throws ClassCastException
 * out of run() on the timer thread.
 */
class DelayedTask(
    @JvmField val payload: Any?,
    @JvmField val taskType: Int
) : TimerTask() {
    override fun run() {
        // Type 0 sends a push event.
        when (taskType) {
            0 -> PushReporter.getInstance().sendEvent(payload as PushRequestBody)
        }
    }
}
