package app.text

/**
 * Joins message parts into one string.
 */
object LogMessageFormatter {

    @JvmStatic
    fun concat(vararg parts: String?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }
}
