/*
 * Returns one file-backed UbCache for the process. It is created on the first call and reused
 * after that under a fixed map key.
 */
package app.cache

import android.content.Context
import java.util.LinkedHashMap

object UbCacheProvider {
    private val cacheMap: MutableMap<String?, UbCache?> = LinkedHashMap<String?, UbCache?>()

    @JvmStatic
    fun getCache(context: Context): UbCache {
        val cacheName = "ub-config"
        if (cacheMap.containsKey(cacheName)) {
            return cacheMap.get(cacheName)!!
        }
        // The argument is typed Context, so the file-backed constructor is chosen even when an
        // Application is passed.
        val cache = UbCache(context)
        cacheMap.put(cacheName, cache)
        return cache
    }
}
