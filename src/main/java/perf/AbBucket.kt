/*
 * Puts one id into a shared bucket from 1 to 100 and tests it against named ranges read from
 * "low-high" strings. The bucket stays 0, outside such ranges, until computeBucket runs.
 */
package perf

import kotlin.math.abs

abstract class AbBucket {

    companion object{
        @JvmField
        var bucket = 0

        @JvmField
        val bucketRanges = LinkedHashMap<String, IntRange?>()

        // Maps the id to a bucket in 1..100; a null id leaves bucket 0
        @JvmStatic
        fun computeBucket(id: String?) {
            var result = 0
            if (id != null) {
                var hash = 0
                // Computes hash*31 + char code with Int wraparound; "ab" gives 3105, so the bucket
                // is 6.
                for (ch in id) hash = (hash shl 5) - hash + ch.code
                result = abs(hash) % 100 + 1
            }
            bucket = result
        }

        @JvmStatic
        fun isInBucket(type: String) = bucketRanges[type]?.contains(bucket) ?: false

        @JvmStatic
        fun putBucketRange(type: String, range: String) {
            bucketRanges[type] = with(range.split("-")) {
                if (size != 2) null
                else IntRange(get(0).toInt(), get(1).toInt())
            }
        }
    }
}
