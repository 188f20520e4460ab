/*
 * Declares one Retrofit coroutine call that posts with no body and returns the category home data
 * wrapped in HttpResponse.
 */
package com.renvovia.android.domain.goods.api

import com.renvovia.android.domain.goods.dto.CategoryHomeDto
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Headers
import retrofit2.http.POST

interface CategoryApi {

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/guide/user/brand-category/categoryList")
    suspend fun getCategoryHomeData(): HttpResponse<CategoryHomeDto>
}
