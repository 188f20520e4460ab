/*
 * Measures app startup and reports it through NBManager. Construction records an app_start mark
 * and registers lifecycle callbacks. Each created activity adds a step_ mark, and each resume
 * submits logAppEnd to a thread pool. The first call reports the start, the steps and a new
 * app_end mark, then clears the state and unregisters.
 */
package com.renvovia.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.renvovia.android.library.bee.NBManager
import com.renvovia.common.util.ThreadPoolManager
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.log.utils.LogUtil

class AppStartPerfHelper(private val application: Application) {

    private val customPerfList = mutableListOf<NbPerfBean>()
    private var appStartPerfBean: NbPerfBean? = null

    private val lifecycleCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            logCustomScene(activity::class.java.simpleName)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            ThreadPoolManager.getInstance().submit(Runnable {
                logAppEnd()
            })
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    init {
        logAppStart()
        application.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    /**
     * Synchronized with logCustomScene, since a pool thread runs this while activities may still
     * be created on the main thread.
     */
    @Synchronized
    fun logAppEnd() {
        // A later call, such as from another resume queued before unregistering, finds the bean
        // null and reports nothing.
        appStartPerfBean?.let {
            NBManager.getInstance().reportPerf(it)

            customPerfList.forEach { perfBean ->
                NBManager.getInstance().reportPerf(perfBean)
            }
            val perfBean: NbPerfBean = NbPerfBean.newAppStartPerf("app_end")
            NBManager.getInstance().reportPerf(perfBean)
            // Example: a start perfTime of 1000 and an end of 1800 log "_as_ 800".
            LogUtil.d(TAG, "_as_ ${perfBean.perfTime - it.perfTime}")
        }
        appStartPerfBean = null
        customPerfList.clear()

        application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
    }

    fun logAppStart() {
        appStartPerfBean = NbPerfBean.newAppStartPerf("app_start")
    }

    @Synchronized
    fun logCustomScene(sceneName: String) {
        customPerfList.add(NbPerfBean.newAppStartPerf("$CUSTOM_SCENE_PREFIX$sceneName"))
    }

    companion object {
        private const val TAG = "AppStartPerfHelper"
        private const val CUSTOM_SCENE_PREFIX = "step_"
    }
}
