package androidx.camera.camera2.internal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.tasks.PermissionCallback
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runtime permission request: collect the permissions with [z] or [y], then [B] asks for the
 * missing ones and reports the outcome to the callback.
 */
class t1_2(private val context: Context) {

    private val permissions = ArrayList<String>()

    fun z(vararg names: String): t1_2 {
        for (name in names) if (name !in permissions) permissions.add(name)
        return this
    }

    fun y(names: List<String>): t1_2 {
        for (name in names) if (name !in permissions) permissions.add(name)
        return this
    }

    /**
     * Grants already held are reported at once. Otherwise the system dialog is shown; afterwards
     * the granted ones go to onGranted (with whether all were granted) and the refused ones to
     * onDenied (with whether any of them may no longer be asked for).
     */
    fun B(callback: PermissionCallback) {
        val requested = ArrayList(permissions)
        val missing = requested.filterNot { u(context, it) }
        if (missing.isEmpty()) {
            callback.onGranted(requested, true)
            return
        }
        val activity = activityOf(context) as? ComponentActivity
        if (activity == null) {
            callback.onDenied(ArrayList(missing), false)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_request#" + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.unregister()
            val granted = ArrayList(requested.filter { u(activity, it) })
            val refused = ArrayList(requested.filterNot { u(activity, it) })
            if (granted.isNotEmpty()) {
                callback.onGranted(granted, refused.isEmpty())
            }
            if (refused.isNotEmpty()) {
                val doNotAskAgain = refused.any {
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                }
                callback.onDenied(refused, doNotAskAgain)
            }
        }
        launcher.launch(missing.toTypedArray())
    }

    companion object {

        private val nextKey = AtomicInteger()

        private fun activityOf(context: Context?): Activity? {
            var current = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }

        @JvmStatic
        fun K(context: Context): t1_2 = t1_2(context)

        /** True when [permission] is granted. */
        @JvmStatic
        fun u(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        /** Opens this app's system settings page, where [permissions] can be granted by hand. */
        @JvmStatic
        fun G(context: Context, permissions: List<String>?) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            )
            if (activityOf(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
