package com.google.android.gms.measurement.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.renvovia.common.util.ActivityStack

/**
 * Activity callbacks of [application], chosen by [kind]: 2 keeps ActivityStack, the app's
 * activities in start order (the last is the top): an activity joins when created and leaves
 * when destroyed.
 */
class n2_2(application: Application, private val kind: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (kind == ACTIVITY_STACK) {
            ActivityStack.activityStack.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (kind == ACTIVITY_STACK) {
            ActivityStack.activityStack.remove(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    private companion object {
        const val ACTIVITY_STACK = 2
    }
}
