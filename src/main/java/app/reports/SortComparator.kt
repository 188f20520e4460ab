/*
 * Compares two values by an ordering that mode selects, first casting both arguments to the type
 * that mode expects. Mode 0 compares CrashReportData directly. Modes 1 and 3 order Files by name
 * and by modification time. Mode 4 orders Formats by bitrate. Mode 5 orders Ints with -1 first.
 * Mode 2 and any unlisted value use the shielded CrashReportData comparison.
 */
package app.reports

import androidx.media3.common.Format
import app.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData as CrashReportData
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import java.io.File
import java.util.Comparator

/**
 * Comparator whose ordering is selected by [mode].
 */
class SortComparator(@JvmField val mode: Int) : Comparator<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(lhs: Any, rhs: Any): Int {
        when (mode) {
            0 -> {
                return (lhs as CrashReportData).compareTo(rhs as CrashReportData)
            }

            1 -> {
                val file = lhs as File
                // The arguments are swapped, so names sort in reverse: "b.txt" comes before
                // "a.txt".
                return (rhs as File).name.compareTo(file.name)
            }

            3 -> {
                val file = lhs as File
                // The arguments are swapped, so newer files come first: a file modified at 200
                // comes before one modified at 100.
                return (rhs as File).lastModified().compareTo(file.lastModified())
            }

            4 -> {
                val left = lhs as Format
                // This sorts descending by bitrate: a bitrate of 5 comes before a bitrate of 2.
                return (rhs as Format).bitrate - left.bitrate
            }

            5 -> {
                val left = lhs as Int
                val right = rhs as Int
                return when {
                    // -1 sorts ahead of every other value, and two -1s are equal; for example, [3,
                    // -1, 1] sorts to [-1, 1, 3].
                    left == -1 -> if (right == -1) 0 else -1
                    right == -1 -> 1
                    else -> left - right
                }
            }

            else -> {
                val left = lhs as CrashReportData
                val right = rhs as CrashReportData
                // Guarded by the crash shield; falls back to 0 while the handler is disabled or on failure.
                if (CrashShieldHandler.isProtected(ErrorReportHandler::class.java)) {
                    return 0
                }
                try {
                    return left.compareTo(right)
                } catch (t: Throwable) {
                    CrashShieldHandler.protect(ErrorReportHandler::class.java, t)
                }
                return 0
            }
        }
    }
}
