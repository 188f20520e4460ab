/*
 * Parses the push configs on the IO dispatcher, then attaches lifecycle callbacks and schedules
 * PushGuideManager.scope on the main handler one second later.
 */
package com.renvovia.android.infrastructure.component.biz.push

import app.device.EnvManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushInitTask {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            ParseConfigTask().run()
        }

        PushGuideManager.ensureLifecycleCallbacks().attach(PushGuideManager.logger)
        // Removing the pending post first means a repeated run leaves only one post queued.
        EnvManager.mainHandler.removeCallbacks(PushGuideManager.scope)
        EnvManager.mainHandler.postDelayed(PushGuideManager.scope, 1000L)
    }
}
