package model

import app.context.AppUtils
import app.image.ImageLoadUtils
import com.renvovia.common.cache.core.CacheManager

/**
 * The category home data that CategoryRepoImpl caches in CacheManager.default.
 */
object CategoryCache {

    /** Drops it, so the next category page asks the (new) server. */
    fun clear() {
        val key = ImageLoadUtils.buildRequestUrl("category_new_main_data", true, false)
        CacheManager.default.cache.remove(AppUtils.md5Hex(key))
    }
}
