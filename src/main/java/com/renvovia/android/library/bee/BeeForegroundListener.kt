package com.renvovia.android.library.bee

import lifecycle.LifecycleListener

/**
 * Flushes the tracking service a while after the app went to the background; ForegroundCallbacks
 * cancels the pending flush when the app comes back first.
 */
class BeeForegroundListener : LifecycleListener {

    override fun onForeground() {
    }

    override fun onBackground() {
        NBClient.mainHandler.removeCallbacks(NBClient.backgroundTask)
        NBClient.mainHandler.postDelayed(NBClient.backgroundTask, FLUSH_DELAY_MS)
    }

    private companion object {
        const val FLUSH_DELAY_MS = 5000L
    }
}
