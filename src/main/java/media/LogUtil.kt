/*
 * Writes warnings to logcat under one fixed tag.
 */
package media

import android.util.Log

object LogUtil {

    private const val TAG = "PsshAtomUtil"

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }
}
