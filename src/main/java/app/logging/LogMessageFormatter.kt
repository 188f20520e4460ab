package app.logging

/**
 * Builds error messages from a fixed text and the details gathered for it.
 */
object LogMessageFormatter {

    @JvmStatic
    fun format(message: String, details: CharSequence): String = message + details
}
