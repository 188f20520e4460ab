/*
 * Singleton that holds process-wide tracking state: a weak reference to the current activity,
 * activity counters, the current session, a single-thread scheduled executor and a pending
 * inactivity task. Cancelling the task and clearing its field happen together under the shared
 * lock.
 */
package appevents.tracker

import android.app.Activity
import androidx.media3.container.z_2
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicInteger

object ActivityLifecycleTracker {
    private val TAG = ActivityLifecycleTracker::class.java.canonicalName
        ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"
    private val singleThreadExecutor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Held weakly so the tracker does not keep a finished activity from being garbage-collected.
     */
    private var currentActivity: WeakReference<Activity>? = null

    @Volatile
    private var inactivityTask: ScheduledFuture<*>? = null
    private val lock = Any()
    private val currentActivityCount = AtomicInteger(0)

    @Volatile
    var currentSession: z_2? = null

    private var lastActivityTime: Long = 0
    private var activityCount = 0

    /**
     * Null whenever currentSession is null.
     */
    val currentSessionId: UUID?
        get() = currentSession?.d as UUID?

    fun cancelInactivityTask() {
        synchronized(lock) {
            // Passing false lets a run already in progress finish rather than interrupting it.
            inactivityTask?.cancel(false)
            inactivityTask = null
        }
    }



}
