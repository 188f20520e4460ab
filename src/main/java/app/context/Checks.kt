package app.context

/**
 * Argument checks that fail fast with the caller's message.
 */
object Checks {

    @JvmStatic
    fun <T> notNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
