/*
 * Declares a Retrofit GET returning CountryProperties in an HttpResponse as an RxJava Observable.
 * Retrofit leaves a null countryCode out of the query.
 */
package com.renvovia.business.api

import io.reactivex.rxjava3.core.Observable

import com.renvovia.business.body.CountryProperties
import com.renvovia.common.net.model.HttpResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface CountryApi {
    @GET("/api/v1/shop/country/inform")
    fun getCountryCurrencyInfo(
        @Query("countryCode") countryCode: String?,
    ): Observable<HttpResponse<CountryProperties>>
}
