/*
 * Holds one cached value with its key, source and write timestamp.
 */
package cache.result

import com.renvovia.common.cache.data.DataResultFrom

data class CacheResultBean(
    val dataResultFrom: DataResultFrom,
    val key: String,
    val data: Any?,
    val timestampWrite: Long
)
