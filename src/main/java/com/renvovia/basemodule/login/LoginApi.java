package com.renvovia.basemodule.login;

import com.renvovia.business.body.verify.CheckResultResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import kt.f_2;

import xr.m;

/**
 * Email verification calls. Neither takes arguments; send returns a Boolean body and check returns
 * a result object.
 */
public interface LoginApi {


    @f_2("/api/v1/shop/user/checkAccountAuth")
    m<HttpResponse<CheckResultResponseBody>> checkEmailVerifyResult();

    @f_2("/api/v2/shop/account/sendAccountAuth")
    m<HttpResponse<Boolean>> sendEmailVerify();
}
