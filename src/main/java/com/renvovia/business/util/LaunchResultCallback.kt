package com.renvovia.business.util

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.lifecycle.ActivityLifecycleTracker

/**
 * The pending callback of one launch: it runs once, and leaves the tracker free for the
 * activity's next launch.
 */
class LaunchResultCallback(
    val onResult: (ActivityResult) -> Unit,
    val tracker: ActivityLifecycleTracker,
    val activity: Activity,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        tracker.activityMap.remove(activity.hashCode())
        onResult(result)
    }
}
