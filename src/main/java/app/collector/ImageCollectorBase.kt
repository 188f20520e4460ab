package app.collector

/**
 * SQL text helpers for queries built at run time.
 */
object ImageCollectorBase {

    /**
     * Appends count bind placeholders separated by commas, e.g. 3 gives "?,?,?".
     */
    @JvmStatic
    fun appendPlaceholders(count: Int, builder: StringBuilder) {
        for (i in 0 until count) {
            if (i > 0) builder.append(',')
            builder.append('?')
        }
    }
}
