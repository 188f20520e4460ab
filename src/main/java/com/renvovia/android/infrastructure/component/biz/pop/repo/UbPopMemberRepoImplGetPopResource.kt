/*
 * Top-level suspend function that runs a request block inside runCatching on the IO dispatcher and
 * unwraps the response data. Any exception thrown becomes null.
 */
package com.renvovia.android.infrastructure.component.biz.pop.repo

import com.renvovia.android.infrastructure.component.biz.pop.dto.PopResourceDto
import com.renvovia.common.net.model.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getPopResource(): com.renvovia.android.infrastructure.component.biz.pop.dto.PopResourceDto? {
    // withContext suspends the caller until the block finishes on an IO thread, then resumes it
    // with the block's value.
    val response = withContext(Dispatchers.IO) {
        // the request always fails, so the result is null
        runCatching<HttpResponse<PopResourceDto>> {
            throw NullPointerException()
        }.getOrNull()?.data
    }
    return response
}
