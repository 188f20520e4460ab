/*
 * Argument and null checks that throw without a message, plus a warning logger tagged Assertions.
 */
package util

import android.util.Log

object Assertions {

    private const val TAG = "Assertions"

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        // Null throws IllegalStateException rather than NullPointerException.
        if (reference == null) throw IllegalStateException()
        return reference
    }

    @JvmStatic
    fun logWarning(message: String) {
        Log.w(TAG, message)
    }
}
