/*
 * Writes fixed debug and warning log lines under whatever tag the caller passes.
 */
package fonts

import android.util.Log

object FontFileUtils {

    @JvmStatic
    fun logDebug(tag: String) {
        Log.d(tag, "Creating capture request")
    }

    @JvmStatic
    fun logWarning(tag: String) {
        Log.w(tag, "Capture request option is not supported")
    }
}
