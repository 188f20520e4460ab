/*
 * Debug logging under a tag, gated by Log.isLoggable for DEBUG.
 */
package logging

import android.util.Log

object TagLog {

    @JvmStatic
    fun debug(tag: String) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, "debug")
    }
}
