package format

object LogMessageFormatter {

    /** The prefix followed by the value, e.g. "More produced than requested: -1". */
    @JvmStatic
    fun format(value: Long, prefix: String): String = prefix + value
}
