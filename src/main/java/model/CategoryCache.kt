package model

import app.context.AppUtils
import app.image.ImageLoadUtils
import com.renvovia.common.cache.core.CacheManager

/**
 * The category home data that CategoryRepoImpl keeps in the interface cache.
 */
object CategoryCache {

    /** Drops the cached category home data, so the next load comes from the network. */
    fun clear() {
        val key = ImageLoadUtils.buildRequestUrl("category_new_main_data", true, false)
        CacheManager.default.cache.remove(AppUtils.md5Hex(key))
    }
}
