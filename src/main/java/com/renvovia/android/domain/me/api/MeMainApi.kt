/*
 * Declares Retrofit suspend endpoints for the user's main profile info and wish list count, each
 * returning a nullable HttpResponse wrapper.
 */
package com.renvovia.android.domain.me.api

import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.GET as ApiPath
import retrofit2.http.Headers as Headers2

interface MeMainApi {


    /**
     * Both calls send this same DomainName header value.
     */
    @Headers2("DomainName: domain_name_new_api")
    @ApiPath("/n/api/buyer/mk/me/getMeInfo")
    suspend fun getMeInfo(): HttpResponse<UserMainInfoDto>?


    /**
     * 获取心愿单数量
     */
    @Headers2("DomainName: domain_name_new_api")
    @ApiPath("/api/v2/shop/item/wish/count")
    suspend fun getWishListCount(): HttpResponse<Int>?
}
