package app.storage

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.lifecycle.ActivityLifecycleTracker

/**
 * Receives the result of an activity's shared launcher and hands it to the callback that was
 * stored for that activity when it launched.
 */
class ActivityResultHandler(
    val kind: Int,
    val tracker: ActivityLifecycleTracker,
    val activity: Activity,
) : ActivityResultCallback<ActivityResult> {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: ActivityResult) {
        // No stored callback means the result was not asked for through the tracker; it is dropped.
        (tracker.activityMap[activity.hashCode()] as ActivityResultCallback<ActivityResult>?)
            ?.onActivityResult(result)
    }
}
