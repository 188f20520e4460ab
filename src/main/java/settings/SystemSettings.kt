/*
 * Opens the app's notification settings, picking the intent by Android version, with the app
 * details screen as fallback.
 */
package settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

object SystemSettings {

    /**
     * Opens the system notification settings of the app [packageName]; where the system has no
     * such screen, its app details screen.
     */
    @JvmStatic
    fun openNotificationSettings(context: Context, packageName: String, uid: Int) {
        // From API 26 the public action and package extra exist; app_uid is added on both
        // branches.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                .putExtra("app_uid", uid)
        } else {
            // Below API 26 the action and extra keys are given as literal strings.
            Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                .putExtra("app_package", packageName)
                .putExtra("app_uid", uid)
        }
        // A context that is not an activity, such as the application, needs a new task to start an
        // activity.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            if (context !is android.app.Activity) details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(details)
        }
    }
}
