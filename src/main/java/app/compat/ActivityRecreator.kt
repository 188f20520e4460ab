package app.compat

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Recreates an activity where the platform does it safely; returns false where the caller should
 * fall back to Activity.recreate().
 */
object ActivityRecreator {

    /**
     * From Android 9 the platform recreate keeps the activity's state across the restart. It must
     * run on the main thread, so a call from elsewhere is posted there.
     */
    @JvmStatic
    fun recreate(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activity.recreate()
        } else {
            Handler(Looper.getMainLooper()).post {
                if (!activity.isFinishing) activity.recreate()
            }
        }
        return true
    }
}
