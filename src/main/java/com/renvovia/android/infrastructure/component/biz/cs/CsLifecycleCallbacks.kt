/*
 * Attaches a screenshot detector to every newly created activity that extends
 * AbstractBaseActivity, so a screenshot taken on that screen runs InitScreenshotAction. The
 * detector is added as an observer of the activity's lifecycle. Only the creation callback does
 * any work; every other callback is empty.
 */
package com.renvovia.android.infrastructure.component.biz.cs

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.renvovia.android.libray.screenshot.ScreenshotDetector
import com.renvovia.common.base.AbstractBaseActivity

class CsLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities of any other type get no detector.
        if (activity is AbstractBaseActivity) {
            val screenshotDetector = ScreenshotDetector(activity)
            screenshotDetector.onScreenshot = InitScreenshotAction(screenshotDetector, activity)
            // onScreenshot is set before addObserver, so the action is already in place when the
            // observer starts receiving events.
            activity.lifecycle.addObserver(screenshotDetector)
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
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
