package notify

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the user lets this app post notifications.
 */
object NotificationUtils {
    @JvmStatic
    fun areEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
