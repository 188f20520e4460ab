package compat

import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

object StreamUtil {

    /**
     * Lets Google Play services post notifications on the app's behalf.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun enableProxyDelegate(manager: NotificationManager) {
        manager.setNotificationDelegate("com.google.android.gms")
    }

    /**
     * Clears the notification delegate again.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun disableProxyDelegate(manager: NotificationManager) {
        manager.setNotificationDelegate(null)
    }
}
