/*
 * Attach-state listener that acts only in mode 0: it reports the view through
 * TrackInstrument.trackViewOnClick on both attach and detach. On detach it also removes the target
 * task from the main handler. Other modes do nothing.
 */
package com.renvovia.home.binder

import android.view.View
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.android.infrastructure.component.ui.button.ViewTask
import app.device.EnvManager

/**
 * Attach-state listener whose behaviour on [target] is selected by [mode].
 */
class ViewAttachListener(
    val target: Any,
    val mode: Int
) : View.OnAttachStateChangeListener {
    /**
     * mode 0 only records the view.
     */
    override fun onViewAttachedToWindow(v: View) {
        when (mode) {
            0 -> TrackInstrument.trackViewOnClick(ViewAttachListener::class.java, v)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (mode) {
            0 -> {
                TrackInstrument.trackViewOnClick(ViewAttachListener::class.java, v)
                // In mode 0, target must be a ViewTask or this cast throws ClassCastException.
                // Removing it here stops a pending post from running after the view has left its
                // window.
                EnvManager.mainHandler.removeCallbacks(target as ViewTask)
            }
        }
    }
}
