/*
 * Declares a suspending Retrofit POST that sends a ShareShortenRequest as the body. Being suspend,
 * it must be called from a coroutine and returns the HttpResponse directly, with the same
 * DomainName header as LoginApi.
 */
package com.renvovia.business.api

import com.renvovia.business.bean.ShareShortenResult
import com.renvovia.business.body.ShareShortenRequest
import com.renvovia.common.net.model.HttpResponse

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ShareApi {
    @POST("/n/api/node/share/shorten")
    @Headers("DomainName: domain_name_new_api")
    suspend fun shareShorten(
        @Body requestBody: ShareShortenRequest
    ): HttpResponse<ShareShortenResult>
}
