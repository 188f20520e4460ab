package ph

import android.util.Log

/**
 * The app's shared error logger: a tag set for the current thread with [TagLogger.explicitTag] is
 * taken by the next log call on that thread.
 */
object LogHolder {
    @JvmField
    val logger = TagLogger()
}

class TagLogger {
    @JvmField
    val explicitTag = ThreadLocal<String>()

    fun log(tag: String?, message: String, t: Throwable?) {
        Log.e(tag ?: "LogHolder", message, t)
    }
}
