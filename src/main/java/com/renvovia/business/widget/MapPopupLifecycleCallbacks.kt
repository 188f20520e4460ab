/*
 * Implements the activity lifecycle callbacks for a MapPopupView, with every overridden callback
 * left empty, so registering an instance changes nothing on any of these activity events.
 */
package com.renvovia.business.widget

import android.app.Activity
import android.app.Application
import android.os.Bundle

class MapPopupLifecycleCallbacks(private val popupView: MapPopupView) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }
}
