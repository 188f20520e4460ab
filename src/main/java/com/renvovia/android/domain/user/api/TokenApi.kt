/*
 * Declares the Retrofit token endpoints. Refresh posts a string map body, renew posts nothing, and
 * vLogin is a GET; each returns an RxJava Observable of a wrapped response.
 */
package com.renvovia.android.domain.user.api

import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.business.body.user.VLoginResponseBody
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import io.reactivex.rxjava3.core.Observable as m

interface TokenApi {

    /**
     * 刷新token
     */
    @o_2("/n/api/buyer/basic/user/token/refresh")
    fun refreshToken(@a_2 param: Map<String, String>): m<HttpResponse<LoginResponseBody>>


    /**
     * 续租token
     */
    @o_2("/n/api/buyer/basic/user/token/renew")
    fun renewToken(): m<HttpResponse<LoginResponseBody>>

    /**
     * Sent with no request body or parameters.
     */
    @f_2("/n/api/buyer/basic/user/v1/vlogin")
    fun vLogin(): m<HttpResponse<VLoginResponseBody>>


}
