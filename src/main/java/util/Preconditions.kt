/*
 * Returns the reference unchanged, or throws NullPointerException with the message when it is
 * null.
 */
package util

object Preconditions {

    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: String): T {
        if (reference == null) throw NullPointerException(message)
        return reference
    }
}
