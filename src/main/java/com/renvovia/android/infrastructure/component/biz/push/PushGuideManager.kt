/*
 * Process-wide singleton whose mutable fields hold the push guide's shared state: remote and
 * dialog config, plus the shown and dismissing flags read by PushGuideRunnable and
 * PushGuideDismissListener. init launches PushInitTask on the caller's lifecycle scope. buildEvent
 * makes the tracking event sent when the guide appears. ensureLifecycleCallbacks hands out one
 * AppLifecycleTracker, registering it on first use.
 */
package com.renvovia.android.infrastructure.component.biz.push

import android.app.Application
import androidx.lifecycle.LifecycleCoroutineScope
import app.context.AppContext
import com.renvovia.StartupTask
import com.renvovia.library.bean.NbEventBean
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleTracker

object PushGuideManager {
    val logger: ForegroundPoster = ForegroundPoster()

    var remoteConfig: UbcPushPermissionMgr.PushRemoteConfig? = null
    var dialogConfig: UbcPushPermissionMgr.PushGuideDialogConfig? = null
    internal var isGuideShown = false
    internal var isDismissing = false
    val scope = StartupTask(2)

    fun init(scope: LifecycleCoroutineScope) {
        scope.launch { PushInitTask().run() }
    }

    /**
     * The two maps are joined with plus, and on duplicate keys the right-hand map wins: if
     * config.actionType is "open" and the argument is "show", the event carries actionType "show".
     */
    internal fun buildEvent(
        actionType: String,
        config: UbcPushPermissionMgr.PushRemoteConfig,
    ): NbEventBean =
        NbEventBean(
            extend = mapOf<String, Any?>(
                    "url" to config.resource?.url,
                    "actionType" to config.actionType,
                ) + mapOf<String, Any?>("actionType" to actionType, "pageName" to "pop:pushGuide", "moduleName" to "pushGuide"),
            code = "app-60749ffe"
        )

    fun ensureLifecycleCallbacks(): AppLifecycleTracker {
        val application: Application = AppContext.getApplication()
        if (AppLifecycleTracker.instance == null) {
            val tracker = AppLifecycleTracker(1)
            AppLifecycleTracker.instance = tracker
            application.registerActivityLifecycleCallbacks(tracker)
        }
        // The !! relies on the branch above having assigned instance whenever it was null.
        return AppLifecycleTracker.instance!!
    }
}
