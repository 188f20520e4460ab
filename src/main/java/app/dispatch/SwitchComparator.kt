/*
 * Orders values by a mode chosen at construction: Size objects by pixel area, ReportItem entries
 * by time, and byte arrays for any other id. Each mode casts both arguments to its own type.
 */
package app.dispatch

import android.util.Size
import app.login.ReportItem
import java.util.Comparator

// Each id selects one of several unrelated orderings.
class SwitchComparator(val id: Int) : Comparator<Any?> {
    override fun compare(
        lhs: Any?,
        rhs: Any?
    ): Int {
        when (id) {
            2 -> {
                // Areas are multiplied as Long, so 50000x50000 (2.5e9) doesn't overflow Int.
                // Signum then reduces the difference to -1, 0 or 1.
                val width = (lhs as Size).width
                val height = lhs.height
                return java.lang.Long.signum(
                    (width.toLong() * height) - ((rhs as Size).width.toLong() * rhs.height)
                )
            }

            4 -> {
                val time1 = (lhs as ReportItem).time
                val time2 = (rhs as ReportItem).time
                // Newest first. Null times sort first, and two null times compare as equal.
                return when {
                    time1 == null && time2 == null -> 0
                    time1 == null -> -1
                    time2 == null -> 1
                    else -> time2.compareTo(time1)
                }
            }

            else -> {
                val bytes1 = lhs as ByteArray
                val bytes2 = rhs as ByteArray
                // Shorter arrays sort first whatever their content. Equal lengths compare byte by
                // byte as signed values, e.g. [1,2] vs [1,5] gives 2-5 = -3.
                if (bytes1.size == bytes2.size) {
                    for (i in bytes1.indices) {
                        val comparison = bytes1[i] - bytes2[i]
                        if (comparison != 0) return comparison
                    }
                    return 0
                }
                return bytes1.size - bytes2.size
            }
        }
    }
}
