package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the app comes to the foreground (the first activity starts) and when
 * it goes to the background (the last started activity stops).
 */
class ForegroundCallbacks : Application.ActivityLifecycleCallbacks {

    val listeners = CopyOnWriteArrayList<LifecycleListener>()

    // The started activities this instance has seen start; one that started before the instance
    // was registered is not counted, so its stop cannot be taken for the app leaving.
    private val started = Collections.newSetFromMap(IdentityHashMap<Activity, Boolean>())

    // Set while an activity is recreated for a configuration change; that stop and start is no
    // switch between background and foreground.
    private var changingConfig = false

    override fun onActivityStarted(activity: Activity) {
        started.add(activity)
        if (started.size == 1 && !changingConfig) {
            listeners.forEach { it.onForeground() }
        }
        changingConfig = false
    }

    override fun onActivityStopped(activity: Activity) {
        if (!started.remove(activity)) return
        changingConfig = activity.isChangingConfigurations
        if (started.isEmpty() && !changingConfig) {
            listeners.forEach { it.onBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmStatic
        var instance: ForegroundCallbacks? = null
    }
}
