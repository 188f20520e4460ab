/*
 * Declares a Retrofit GET for the login init config, returned as an RxJava Observable. Each
 * request carries the fixed DomainName header and sends the int type as a query parameter.
 */
package com.renvovia.business.api

import io.reactivex.rxjava3.core.Observable

import com.renvovia.business.body.login.LoginInitConfigResponseBody
import com.renvovia.common.net.model.HttpResponse

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface LoginApi {
    @GET("/n/api/buyer/basic/login/initConfig")
    @Headers("DomainName: domain_name_new_api")
    fun loginInitConfig(
        @Query("type") type: Int,
    ): Observable<HttpResponse<LoginInitConfigResponseBody>>
}
