/*
 * Retrofit declaration that posts a {"url": ...} map and returns a wrapped ShortLinkResponse.
 */
package com.renvovia.business.router.interceptor

import com.renvovia.common.net.model.HttpResponse

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ShortLinkApi {
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/growth/click/access")
    suspend fun resolveShortLink(@Body param: Map<String, String>): HttpResponse<ShortLinkResponse>
}
