/*
 * Retrofit declaration of the member-center popup request: a suspend POST that sends a string map
 * as the JSON body and returns a wrapped PopResourceDto.
 */
package com.renvovia.android.infrastructure.component.biz.pop.api

import com.renvovia.android.infrastructure.component.biz.pop.dto.PopResourceDto
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 会员中心弹窗接口定义
 */
interface MemberPopApi {
    @POST("/n/api/buyer/mk/me/popupv2")
    @Headers("DomainName: domain_name_new_api")
    suspend fun getMemberPop(
        @Body body: Map<String, @JvmSuppressWildcards String>,
    ): HttpResponse<PopResourceDto>
}
