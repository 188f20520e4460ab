package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the app comes to the foreground (the first activity starts) and when
 * it goes to the background (the last started activity stops).
 */
class ForegroundCallbacks : Application.ActivityLifecycleCallbacks {

    val listeners = CopyOnWriteArrayList<LifecycleListener>()

    private var startedCount = 0

    // Set while an activity is recreated for a configuration change; that stop and start is no
    // switch between background and foreground.
    private var changingConfig = false

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1 && !changingConfig) {
            listeners.forEach { it.onForeground() }
        }
        changingConfig = false
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        changingConfig = activity.isChangingConfigurations
        if (startedCount == 0 && !changingConfig) {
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
