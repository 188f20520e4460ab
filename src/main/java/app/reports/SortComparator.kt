package app.reports

import androidx.media3.common.Format
import app.fensatix.FensaTix
import com.google.common.collect.u1_2
import com.facebook.internal.instrument.errorreport.ErrorReportData as CrashReportData
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import frequency.FrequencyRange
import goods.GoodsCardProp
import sorting.CrashReportDataFactory
import trackselection.TrackCandidate
import trackselection.TrackOrdering
import trackselection.TrackScore
import java.io.File
import java.util.Collections
import java.util.Comparator

/**
 * Comparator whose ordering is selected by [mode].
 */
class SortComparator(@JvmField val mode: Int) : Comparator<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(lhs: Any, rhs: Any): Int {
        // Every branch casts both arguments to the type for its mode, so passing another type
        // throws ClassCastException.
        when (mode) {
            0 -> {
                return (lhs as CrashReportData).compareTo(rhs as CrashReportData)
            }

            1 -> {
                val file = lhs as File
                // The operands are reversed, so files sort by name in descending order: "b.log"
                // comes before "a.log".
                return (rhs as File).name.compareTo(file.name)
            }

            2 -> {
                val left = lhs as GoodsCardProp
                val right = rhs as GoodsCardProp
                return when {
                    // Favourites always sort first. Two favourites, or two non-favourites, are
                    // ordered by the name from their default price.
                    left.isFav() && (!right.isFav()) -> -1
                    right.isFav() && (!left.isFav()) -> 1
                    else -> left.effectDefaultPrice().crashActionName().compareTo((right.effectDefaultPrice().crashActionName()))
                }
            }

            3 -> {
                val file = lhs as File
                // The operands are reversed here too, so the most recently modified file comes
                // first.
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
                    // -1 sorts before every other value, and the rest sort ascending. For example,
                    // [3, -1, 1] becomes [-1, 1, 3].
                    left == -1 -> if (right == -1) 0 else -1
                    right == -1 -> 1
                    else -> left - right
                }
            }

            6 -> {
                val left = lhs as List<TrackCandidate>
                val right = rhs as List<TrackCandidate>
                // Lists are ordered by their best candidate under comparator 18, then by size,
                // then by their best candidate under comparator 19. Collections.max throws
                // NoSuchElementException on an empty list.
                return u1_2.a
                    .c(
                        Collections.max(left, CrashReportDataFactory(18) as Comparator<TrackCandidate>) as TrackCandidate,
                        Collections.max(right, CrashReportDataFactory(18) as Comparator<TrackCandidate>) as TrackCandidate,
                        CrashReportDataFactory(18) as Comparator<TrackCandidate>
                    )
                    .a(left.size, right.size)
                    .c(
                        Collections.max(left, CrashReportDataFactory(19) as Comparator<TrackCandidate>) as TrackCandidate,
                        Collections.max(right, CrashReportDataFactory(19) as Comparator<TrackCandidate>) as TrackCandidate,
                        CrashReportDataFactory(19) as Comparator<TrackCandidate>
                    ).f()
            }

            7 -> {
                // Lists are ordered by their largest score. An empty list throws
                // NoSuchElementException.
                val leftBest = Collections.max(lhs as List<Comparable<Any>>) as TrackScore
                return leftBest.compareWith(Collections.max(rhs as List<Comparable<Any>>) as TrackScore)
            }

            8 -> {
                return TrackOrdering.compareLists(lhs as List<*>, rhs as List<*>)
            }

            9 -> {
                return (lhs as FrequencyRange).start - (rhs as FrequencyRange).start
            }

            10 -> {
                // Float.compare puts NaN after every other value and -0.0 before 0.0.
                return java.lang.Float.compare((lhs as FrequencyRange).name, (rhs as FrequencyRange).name)
            }

            else -> {
                val left = lhs as CrashReportData
                val right = rhs as CrashReportData
                // Guarded by the crash shield; falls back to 0 while the handler is disabled or on failure.
                if (FensaTix.isProtected(ErrorReportHandler::class.java)) {
                    return 0
                }
                try {
                    return left.compareTo(right)
                } catch (t: Throwable) {
                    FensaTix.protect(ErrorReportHandler::class.java, t)
                }
                return 0
            }
        }
    }
}
