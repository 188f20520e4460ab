/*
 * Holds the progress runnable, the main-thread handler and the scheduled and cancelled flags,
 * which VideoPlayerListener and SimpleVideoView.stop read and reset.
 */
package com.renvovia.business.widget.media

import android.os.Handler
import androidx.core.widget.b_2
import app.device.EnvManager
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable

class ProgressDelayController(val action: DispatchRunnable) {
    var scheduled: Boolean = false
    var cancelled: Boolean = false

    val handler: Handler = EnvManager.mainHandler

    val progressRunnable = b_2(this, 16)
}
