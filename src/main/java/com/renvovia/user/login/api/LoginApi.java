package com.renvovia.user.login.api;

import com.renvovia.business.body.login.BindPhoneRequestBody;
import com.renvovia.business.body.login.GetVerifyCodeRequestBody;
import com.renvovia.business.body.login.GetVerifyCodeResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import kt.Body;
import kt.POST;

import xr.RxObservable;

/**
 * getVerifyCode uses a v1 path and bindPhone a v2 path. bindPhone's HttpResponse carries no typed
 * payload.
 */
public interface LoginApi {
    @POST("/api/v1/shop/user/getVerifyCode")
    RxObservable<HttpResponse<GetVerifyCodeResponseBody>> getVerifyCode(@Body GetVerifyCodeRequestBody body);


    @POST("/api/v2/shop/account/bindAccount")
    RxObservable<HttpResponse> bindPhone(@Body BindPhoneRequestBody body);


}
