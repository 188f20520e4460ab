/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks. A pause schedules
 * a PauseCheckTask 500 ms later, and a resume cancels it. Both go through one shared main-thread
 * Handler.
 */
package app.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import lifecycle.LifecycleListener as ActivityListener
import com.renvovia.android.library.bee.NbClient
import tasks.PauseCheckTask
import java.util.concurrent.CopyOnWriteArrayList

class ForegroundCallbacks : Application.ActivityLifecycleCallbacks {
    private var handler: Handler? = null
    var inForeground = false
    private var paused = true
    private var pauseRunnable: PauseCheckTask? = null

    val listeners = CopyOnWriteArrayList<ActivityListener>()

    override fun onActivityResumed(activity: Activity) {
        paused = false
        val wasInForeground = inForeground
        inForeground = true
        // Example: A pauses at t=0 and posts the check for t=500; B resumes at t=200 and removes
        // it, so the check never runs.
        pauseRunnable?.let {
            getHandler(activity).removeCallbacks(it)
        }
        if (!wasInForeground) {
            //从后台回到前台
            listeners.forEach {
                try {
                    NbClient.mainHandler.removeCallbacks(NbClient.backgroundTask)
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
        // Only one check stays pending: the previous one is removed before the new one is posted.
        pauseRunnable?.let { getHandler(activity).removeCallbacks(it) }
        val r = PauseCheckTask(this, 4)
        pauseRunnable = r
        getHandler(activity).postDelayed(r, 500)
    }


    /**
     * Created once and reused, since removeCallbacks cancels only runnables posted through the
     * same Handler.
     */
    private fun getHandler(activity: Activity): Handler {
        if (null == handler) {
            handler = Handler(activity.mainLooper)
        }
        return handler!!
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}

    companion object {
        @JvmStatic
        var instance: ForegroundCallbacks? = null
    }
}
