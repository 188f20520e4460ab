/*
 * Requests fallback home data on IO with 1 as the second argument. On success it returns the data,
 * possibly null; otherwise it throws HttpResponseException.
 */
package com.renvovia.android.domain.home

import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.android.domain.home.impl.HomeDomainImpl
import com.renvovia.common.net.model.HttpResponseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadDefaultData(): HomeDto? = withContext(Dispatchers.IO) {
    val response =
        HomeDomainImpl.getHomePageData("INDIVIDUATION_APP_HOME", 1, null, null)
    if (response.isSuccess) {
        response.data
    } else {
        throw HttpResponseException(response)
    }
}
