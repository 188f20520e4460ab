/*
 * Waits on IO for a non-empty ad id, then requests home data with 0 as the second argument and the
 * given timestamp and bucket id. On success it returns non-null data; otherwise it throws
 * HttpResponseException.
 */
package com.renvovia.android.domain.home

import android.os.SystemClock
import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.android.domain.home.impl.HomeDomainImpl
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.common.net.model.HttpResponseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadIndividuationData(
    timestamp: Long?,
    bucketId: String?,
): HomeDto = withContext(Dispatchers.IO) {
    val startTime = SystemClock.elapsedRealtime()
    // Wait up to 10 seconds for the id to become available
    while (true) {
        if (AppCacheHelper.getAdId().isNotEmpty()) {
            break
        }
        if ((SystemClock.elapsedRealtime() - startTime) >= 10 * 1000) {
            throw IllegalStateException("cannot get uuid")
        }
        // SystemClock.sleep blocks the IO thread instead of suspending. Polling every 10 ms allows
        // roughly 1000 checks before the 10 second limit throws.
        SystemClock.sleep(10)
    }
    val response =
        HomeDomainImpl.getHomePageData("INDIVIDUATION_APP_HOME", 0, timestamp, bucketId)
    if (response.isSuccess) {
        // A successful response with null data throws NullPointerException here, whereas
        // loadDefaultData returns null.
        response.data!!
    } else {
        throw HttpResponseException(response)
    }
}
