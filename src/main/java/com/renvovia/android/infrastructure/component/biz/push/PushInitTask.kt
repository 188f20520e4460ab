package com.renvovia.android.infrastructure.component.biz.push

import app.device.EnvManager
import kotlinx.coroutines.u0_2
import kotlinx.coroutines.withContext

class PushInitTask {
    suspend fun run() {
        // Config must be parsed before the lifecycle callbacks and delayed task read it.
        withContext(u0_2.b) {
            ParseConfigTask().run()
        }

        PushGuideManager.ensureLifecycleCallbacks().attach(PushGuideManager.logger)
        // Removing before posting leaves one pending run even if run() is called again.
        EnvManager.mainHandler.removeCallbacks(PushGuideManager.scope)
        EnvManager.mainHandler.postDelayed(PushGuideManager.scope, 1000L)
    }
}
