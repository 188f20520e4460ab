package app.process

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.b0_2

private val TAG = Logger.tagWithPrefix("ProcessUtils")

/**
 * Returns whether the current process is the configured default process, or the
 * application's main process when no default process name is configured.
 */
fun isDefaultProcess(context: Context, configuration: Configuration): Boolean {
    val processName: String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the name comes from FocusChangeListener.processName(); older releases
            // use the two lookups below.
            android.app.Application.getProcessName()
        } else {
            // Ask ActivityThread for the process name through reflection first.
            var result: String? = null
            try {
                @SuppressLint("PrivateApi")
                val activityThread = Class.forName(
                    "android.app.ActivityThread", false,
                    b0_2::class.java.classLoader
                )
                val declaredMethod = activityThread.getDeclaredMethod("currentProcessName")
                declaredMethod.isAccessible = true
                // A null return throws at the `!!`; the catch swallows it, so result stays null
                // and the pid lookup below still runs.
                val value = declaredMethod.invoke(null)!!
                if (value is String) {
                    result = value
                }
            } catch (throwable: Throwable) {
                Logger.get()
            }

            // Otherwise look the current pid up in the running app processes.
            if (result == null) {
                val pid = Process.myPid()
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningProcesses = manager.runningAppProcesses
                // If the process list is null or has no entry with this pid, result stays null.
                result = runningProcesses?.firstOrNull {
                    pid == it.pid
                }?.processName
            }
            result
        }
    val defaultName = configuration.defaultProcessName
    // An empty configured name counts as unset, so the comparison falls back to the application's
    // main process name.
    val defaultProcessName = if (defaultName == null || defaultName.isEmpty())
        context.applicationInfo.processName
    else defaultName
    return processName == defaultProcessName
}
