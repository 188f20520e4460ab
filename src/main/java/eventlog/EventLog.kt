package eventlog

import android.util.Log

/**
 * Log tags of the event store, kept within the 23 characters Log.isLoggable accepts.
 */
object EventLog {

    private const val PREFIX = "TRuntime."

    @JvmStatic
    fun tag(name: String): String = (PREFIX + name).take(23)

    @JvmStatic
    fun debug(name: String) {
        Log.d(tag(name), "Unknown log event reason")
    }
}
