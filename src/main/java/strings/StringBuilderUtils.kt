package strings

/**
 * String building helpers.
 */
object StringBuilderUtils {

    /**
     * Appends [value] and then [suffix] to [builder] and returns the whole text.
     */
    @JvmStatic
    fun appendToString(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
