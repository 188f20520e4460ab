/*
 * Retrofit calls for email verification, both plain GETs with no parameters: one requests a
 * verification email and carries a Boolean, and the other fetches a CheckResultResponseBody.
 */
package com.renvovia.basemodule.login;

import com.renvovia.business.body.verify.CheckResultResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import retrofit2.http.GET;

import io.reactivex.rxjava3.core.Observable;

public interface LoginApi {


    @GET("/api/v1/shop/user/checkAccountAuth")
    Observable<HttpResponse<CheckResultResponseBody>> checkEmailVerifyResult();

    @GET("/api/v2/shop/account/sendAccountAuth")
    Observable<HttpResponse<Boolean>> sendEmailVerify();
}
