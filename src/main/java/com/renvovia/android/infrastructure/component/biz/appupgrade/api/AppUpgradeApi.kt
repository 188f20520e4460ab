/*
 * Retrofit declaration of the upgrade lookup: a GET sending the id as a query parameter, with a
 * DomainName header, returning a nullable wrapped upgrade record.
 */
package com.renvovia.android.infrastructure.component.biz.appupgrade.api

import com.renvovia.android.infrastructure.component.biz.appupgrade.dto.AppUpgradeInfo
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface AppUpgradeApi {
    // 应用升级
    @GET("/n/api/buyer/guide/user/upgrade")
    @Headers("DomainName: domain_name_new_api")
    suspend fun getAppVersionInfo(@Query("id") id: Int?): HttpResponse<AppUpgradeInfo>?
}
