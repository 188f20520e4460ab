package app.lifecycle

/**
 * The app's one ActivityLifecycleTracker: it keeps each activity's result launcher and pending
 * result callback, keyed by the activity's hashCode.
 */
object ActivityResultHolder {
    @JvmField
    val tracker = ActivityLifecycleTracker()
}
