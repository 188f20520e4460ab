package app.dispatch

import android.util.Size
import app.cache.CacheFileNames
import app.login.ReportItem
import app.priority.PrioritizedItem
import app.ranking.RankedEntry
import app.selection.ScoredCandidate
import app.selection.SelectionCandidate
import app.selection.SelectionOrderings
import app.support.KeyedListItem
import com.google.common.collect.Ordering
import com.google.common.collect.u1_2
import java.io.File
import java.util.Comparator
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import org.apache.commons.compress.archivers.dump.DumpArchiveEntry
import org.apache.commons.compress.archivers.dump.DumpArchiveInputStream
import org.apache.commons.compress.harmony.pack200.ClassBands
import org.apache.commons.compress.harmony.pack200.PackingUtils
import org.apache.commons.compress.harmony.unpack200.IcBands
import org.apache.commons.compress.harmony.unpack200.bytecode.ClassConstantPool

// Each id selects one of several unrelated orderings.
@OptIn(ExperimentalUuidApi::class)
class SwitchComparator(val id: Int) : Comparator<Any?> {
    /**
     * Both arguments are cast to the type the id expects; a mismatch throws ClassCastException.
     */
    override fun compare(
        lhs: Any?,
        rhs: Any?
    ): Int {
        when (id) {
            0 -> return (lhs as SortableEntry).item.order.compareTo((rhs as SortableEntry).item.order)
            1 -> return (lhs as SizedEntry).size.compareTo((rhs as SizedEntry).size)
            2 -> {
                val width = (lhs as Size).width
                val height = lhs.height
                // Areas are multiplied as Long so large sizes cannot overflow Int, and signum
                // reduces the difference to -1, 0 or 1. For example, 1920x1080 against 1280x720
                // gives 1.
                return java.lang.Long.signum(
                    (width.toLong() * height) - ((rhs as Size).width.toLong() * rhs.height)
                )
            }

            3 -> return (lhs as androidx.camera.core.impl.c_2).a.compareTo((rhs as androidx.camera.core.impl.c_2).a)
            4 -> {
                val time1 = (lhs as ReportItem).time
                val time2 = (rhs as ReportItem).time
                // Newest first. A null left time is checked before the right one, so it sorts
                // first even when both are null.
                return when {
                    time1 == null -> -1
                    time2 == null -> 1
                    else -> time2.compareTo(time1)
                }
            }

            5 -> {
                // Only the first PREFIX_LENGTH characters are compared. A shorter name throws
                // StringIndexOutOfBoundsException, and names sharing that prefix compare equal.
                val n1 = (lhs as File).name.substring(0, CacheFileNames.PREFIX_LENGTH)
                val n2 =
                    (rhs as File).name.substring(0, CacheFileNames.PREFIX_LENGTH)
                return n1.compareTo(n2)
            }

            6 -> return (lhs as KeyedListItem).key.compareTo((rhs as KeyedListItem).key)
            7 -> {
                // Higher score first, then firstKey and secondKey ascending.
                var comp = (rhs as RankedEntry).score.compareTo((lhs as RankedEntry).score)
                if (comp == 0) {
                    comp = lhs.firstKey.compareTo(rhs.firstKey)
                    if (comp == 0) comp = lhs.secondKey.compareTo(rhs.secondKey)
                }
                return comp
            }

            8 -> {
                // Higher weight first, and ties are also broken with the keys descending.
                var comp = (rhs as RankedEntry).weight.compareTo((lhs as RankedEntry).weight)
                if (comp == 0) {
                    comp = rhs.firstKey.compareTo(lhs.firstKey)
                    if (comp == 0) comp = rhs.secondKey.compareTo(lhs.secondKey)
                }
                return comp
            }

            9 -> return Uuid.a(lhs as Uuid, rhs as Uuid)
            10 -> return DumpArchiveInputStream.a(
                lhs as DumpArchiveEntry,
                rhs as DumpArchiveEntry
            )

            11 -> return ClassBands.b(lhs, rhs)
            12 -> return PackingUtils.a(lhs, rhs)

            13 -> return IcBands.a(lhs, rhs)
            14 -> return ClassConstantPool.b(lhs, rhs)
            15 -> return ClassConstantPool.c(lhs, rhs)
            16 -> return ClassConstantPool.a(lhs, rhs)
            // Only the first element of each list is compared.
            17 -> return ((lhs as List<*>)[0] as SelectionCandidate).priority
                .compareTo(((rhs as List<*>)[0] as SelectionCandidate).priority)

            18 -> {
                val first = lhs as ScoredCandidate
                val second = rhs as ScoredCandidate
                // Fields are tried in the listed order, and a later field decides only when all
                // earlier ones tied. extraScore is consulted only when first has both extra flags.
                val chain = u1_2.a.d(first.isPreferred, second.isPreferred)
                    .c(first.preferredOrder, second.preferredOrder, Ordering.natural<Comparable<*>>().reverse<Comparable<*>>())
                    .a(first.primaryScore, second.primaryScore)
                    .a(first.secondaryScore, second.secondaryScore)
                    .d(first.hasSecondaryMatch, second.hasSecondaryMatch)
                    .a(first.tertiaryScore, second.tertiaryScore)
                    .d(first.hasTertiaryMatch, second.hasTertiaryMatch)
                    .d(first.meetsConstraints, second.meetsConstraints)
                    .d(first.hasFallbackMatch, second.hasFallbackMatch)
                    .c(first.fallbackOrder, second.fallbackOrder, Ordering.natural<Comparable<*>>().reverse<Comparable<*>>())
                val extendedChain = chain.d(first.hasExtraMatch, second.hasExtraMatch)
                    .d(first.hasExtraSupport, second.hasExtraSupport)
                return (if (first.hasExtraMatch && first.hasExtraSupport)
                    extendedChain.a(first.extraScore, second.extraScore)
                else extendedChain).f()
            }

            19 -> {
                val first = lhs as ScoredCandidate
                val second = rhs as ScoredCandidate
                // The direction comes from first alone: natural order when first meets constraints
                // and is preferred, reversed otherwise.
                val ordering: Ordering<*> = if (first.meetsConstraints && first.isPreferred) SelectionOrderings.VALUE_ORDERING
                else SelectionOrderings.VALUE_ORDERING.reverse()
                return u1_2.a.c(first.primaryValue, second.primaryValue, ordering)
                    .c(first.secondaryValue, second.secondaryValue, ordering).f()
            }

            // Higher priority first.
            20 -> return ((rhs as PrioritizedItem).priority).compareTo((lhs as PrioritizedItem).priority)
            else -> {
                val bytes1 = lhs as ByteArray
                val bytes2 = rhs as ByteArray
                // Arrays of different length compare by length alone, shorter first. Equal lengths
                // compare by the first differing signed byte, so 127 against -128 gives 255.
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
