/*
 * Reads the cached home dto on the IO dispatcher, keyed by the md5 of the home data URL. Data
 * found in either stored shape gets its fromCache flags set.
 */
package com.renvovia.android.domain.home

import cache.CacheProvider
import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.android.libray.paging.PagingData
import app.image.ImageLoadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.AppUtils

internal suspend fun loadCacheData(): HomeDto? = withContext(Dispatchers.IO) {
    // If the stored data is not a HomeDto, the cast throws and getOrElse reads it again as
    // PagingData. An error there is not caught.
    val homeDto = runCatching {
        CacheProvider.getCacheManager().cache.readResult(
            AppUtils.md5Hex(
                ImageLoadUtils.buildRequestUrl("home_new_main_data", true, false)
            )
        )?.data as HomeDto?
    }.getOrElse {
        // Older cache entries wrap the dto in PagingData
        (CacheProvider.getCacheManager().cache.readResult(
            AppUtils.md5Hex(
                ImageLoadUtils.buildRequestUrl("home_new_main_data", true, false)
            )
        )?.data as PagingData<*, *>?)?.result as HomeDto?
    }
    // Sets fromCache on the notification and on every module; null parts are skipped.
    homeDto?.apply {
        notification?.fromCache = true
        moduleList?.onEach {
            it.fromCache = true
        }
    }
    homeDto
}
