/*
 * Retrofit service for the login flow. Each method posts its request object as the HTTP body and
 * returns an RxJava Observable of the wrapped HttpResponse.
 */
package com.renvovia.user.login.api;

import com.renvovia.business.body.login.BindPhoneRequestBody;
import com.renvovia.business.body.login.GetVerifyCodeRequestBody;
import com.renvovia.business.body.login.GetVerifyCodeResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.rxjava3.core.Observable;

public interface LoginApi {
    @POST("/api/v1/shop/user/getVerifyCode")
    Observable<HttpResponse<GetVerifyCodeResponseBody>> getVerifyCode(@Body GetVerifyCodeRequestBody body);


    /**
     * Uses a raw HttpResponse, so any response payload is left untyped to callers.
     */
    @POST("/api/v2/shop/account/bindAccount")
    Observable<HttpResponse> bindPhone(@Body BindPhoneRequestBody body);


}
