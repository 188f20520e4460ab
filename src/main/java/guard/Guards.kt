/*
 * Precondition checks that throw when their condition is false: IllegalArgumentException with no
 * message, or IllegalStateException carrying the given message.
 */
package guard

object Guards {

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }
}
