package pm

import android.util.LruCache
import cache.result.CacheResultBean

/**
 * In-memory part of the interface cache: the newest [maxEntries] results by key.
 */
class MemoryCache(maxEntries: Int) : LruCache<String, CacheResultBean>(maxEntries)
