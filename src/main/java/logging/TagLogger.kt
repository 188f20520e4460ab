/*
 * Logs a fixed "Animation ended" debug line under the caller's tag.
 */
package logging

import android.util.Log

object TagLogger {

    @JvmStatic
    fun log(tag: String) {
        Log.d(tag, "Animation ended")
    }
}
