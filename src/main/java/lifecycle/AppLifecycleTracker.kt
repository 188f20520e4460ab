package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Counts started activities to know whether the app is in the foreground, and tells the attached
 * listeners when it comes to the foreground or goes to the background.
 */
class AppLifecycleTracker(val mode: Int) : Application.ActivityLifecycleCallbacks {

    val listeners = CopyOnWriteArrayList<LifecycleListener>()
    private var startedCount = 0

    val isForeground: Boolean
        get() = startedCount > 0

    fun attach(listener: LifecycleListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) listeners.forEach { it.onForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount == 0) return
        startedCount--
        if (startedCount == 0) listeners.forEach { it.onBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmStatic
        var instance: AppLifecycleTracker? = null
    }
}
