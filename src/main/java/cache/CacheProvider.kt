package cache

import com.renvovia.common.cache.core.CacheManager

/**
 * Entry point to the shared interface cache; the debug kit groups build on it.
 */
open class CacheProvider {
    companion object {
        @JvmStatic
        fun getCacheManager(): CacheManager = CacheManager.default
    }
}
