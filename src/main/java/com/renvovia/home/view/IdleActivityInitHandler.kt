/*
 * Defers the activity's runInitData until the main message queue goes idle, then launches it in
 * the activity's lifecycle scope.
 */
package com.renvovia.home.view

import android.os.MessageQueue
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class IdleActivityInitHandler(val activity: NewBrandHomeActivity) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        activity.lifecycleScope.launch {
            activity.runInitData()
        }
        // Returning false removes this handler, so the init runs only once.
        return false
    }
}
