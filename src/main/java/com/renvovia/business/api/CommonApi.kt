/*
 * Declares Retrofit endpoints for shared app data: preloading, the login init config, country
 * currency info and share-link shortening. The first three return RxJava Observables, which make
 * the request only when subscribed. shareShorten is a suspend call and must be called from a
 * coroutine.
 */
package com.renvovia.business.api

import com.renvovia.business.bean.ShareShortenResult
import com.renvovia.business.body.CountryProperties
import com.renvovia.business.body.ShareShortenRequest
import com.renvovia.business.body.common.PreloadingRespBody
import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers as Headers2
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable as RxObservable

interface CommonApi {

    @GET("/n/api/buyer/guide/user/index/preLoading")
    fun preloading(): RxObservable<HttpResponse<PreloadingRespBody>>

    /**
     * Retrofit drops a header whose value is null, so a null referCode sends no refer_code header.
     * The fixed DomainName header is sent either way.
     */
    @GET("/n/api/buyer/basic/login/initConfig")
    @Headers2("DomainName: domain_name_new_api")
    fun loginInitConfig(
        @Header("refer_code") referCode: String?, @Query("type") type: Int
    ): RxObservable<HttpResponse<LoginInitConfigResponseBody>>

    /**
     * A null countryCode leaves the query parameter out of the request.
     */
    @GET("/api/v1/shop/country/inform")
    fun getCountryCurrencyInfo(
        @Query("countryCode") countryCode: String?
    ): RxObservable<HttpResponse<CountryProperties>>

    @Headers2("DomainName: domain_name_new_api")
    @POST("/n/api/node/share/shorten")
    suspend fun shareShorten(
        @Body requestBody: ShareShortenRequest
    ): HttpResponse<ShareShortenResult>
}
