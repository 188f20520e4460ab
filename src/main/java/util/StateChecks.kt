/*
 * Both overloads throw IllegalStateException when the condition is false.
 */
package util

object StateChecks {

    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }

    /**
     * Here the message comes before the condition.
     */
    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }
}
