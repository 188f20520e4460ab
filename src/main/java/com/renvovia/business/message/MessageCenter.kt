package com.renvovia.business.message

import app.device.EnvManager

/**
 * The app's shared main-thread handler, on which start-up work and page helpers post delayed runs.
 */
object MessageCenter {

    /** Drops the runs still pending, so none of them reaches a home screen that is gone. */
    @JvmStatic
    fun release() {
        EnvManager.mainHandler.removeCallbacksAndMessages(null)
    }
}
