package util

object LogMessageFormatter {

    /** A builder holding the two parts, to append more to. */
    @JvmStatic
    fun builderOf(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)
}
