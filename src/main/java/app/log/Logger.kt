package app.log

import android.util.Log

/**
 * Logcat output under one tag.
 */
object Logger {

    private const val TAG = "Logger"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    /**
     * Logs the throwable with its stack trace at the given priority (Log.ERROR is 6).
     */
    @JvmStatic
    fun log(priority: Int, throwable: Throwable) {
        Log.println(priority, TAG, Log.getStackTraceString(throwable))
    }
}
