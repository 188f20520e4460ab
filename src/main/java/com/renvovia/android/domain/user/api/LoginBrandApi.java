package com.renvovia.android.domain.user.api;

import com.renvovia.android.domain.user.body.AuthInfoResponseBody;
import com.renvovia.android.domain.user.request.AuthReq;
import com.renvovia.android.domain.user.request.SaveLanguageReq;
import com.renvovia.business.body.login.GetRecentLoginListResponseBody;
import com.renvovia.business.body.login.LoginByOtpRequestBody;
import com.renvovia.business.body.login.LoginByThirdAuthRequestBody;
import com.renvovia.business.body.login.LoginRelationBindRequestBody;
import com.renvovia.business.body.login.LoginResponseBody;
import com.renvovia.business.body.login.LoginThirdAuthCheckRequestBody;
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody;
import com.renvovia.business.body.login.LoginThirdAuthClickRequest;
import com.renvovia.business.body.login.LoginThirdAuthClickResponse;
import com.renvovia.business.body.login.OtpSendCodeRequestBody;
import com.renvovia.business.body.login.OtpSendCodeResponseBody;
import com.renvovia.business.body.login.PreferenceBean;
import com.renvovia.business.body.login.RegisterByOtpRequestBody;
import com.renvovia.business.body.login.RegisterCheckRequestBody;
import com.renvovia.business.body.login.RegisterCheckResponseBody;
import com.renvovia.business.body.login.RegisterOrLoginRequestBody;
import com.renvovia.common.net.model.HttpResponse;

import java.util.List;

import kt.f_2;
import kt.i_2;
import kt.k_2;
import kt.o_2;

import xr.m;

/**
 * Login, registration and OTP endpoints. Every method carries the same "DomainName:
 * domain_name_new_api" marker, so a new endpoint here should carry it too to be treated like the
 * rest. Calls that accept a referral code send it under the name "refer_code", apart from the
 * request body.
 */
public interface LoginBrandApi {
    /**
     * byAuth, loginByThirdAuth, registerByOtp and registerCheck are the only calls that take
     * referCode. The other calls here send none.
     */
    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/login/byAuth")
    m<HttpResponse<LoginResponseBody>> byAuth(@kt.a_2 AuthReq authReq, @i_2("refer_code") String referCode);

    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/login/getAuthInfo")
    m<HttpResponse<AuthInfoResponseBody>> getAuthInfo(@kt.a_2 AuthReq authReq);

    /**
     * getPreference and getRecentLoginList send no body. They are marked with f_2, while the calls
     * that take a body are marked with o_2.
     */
    @f_2("/n/api/buyer/basic/account/getPreference")
    @k_2("DomainName: domain_name_new_api")
    m<HttpResponse<List<PreferenceBean>>> getPreference();

    /**
     * Returns a list of entries inside the wrapper, not a single entry.
     */
    @f_2("/n/api/buyer/basic/login/getRecentLoginList")
    @k_2("DomainName: domain_name_new_api")
    m<HttpResponse<List<GetRecentLoginListResponseBody>>> getRecentLoginList();

    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/login/byOtp")
    m<HttpResponse<LoginResponseBody>> loginByOtp(@kt.a_2 LoginByOtpRequestBody loginByOtpRequestBody);

    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/login/byThirdAuth")
    m<HttpResponse<LoginResponseBody>> loginByThirdAuth(@kt.a_2 LoginByThirdAuthRequestBody loginByThirdAuthRequestBody, @i_2("refer_code") String referCode);

    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/login/relationBind")
    m<HttpResponse<LoginResponseBody>> loginRelationBind(@kt.a_2 LoginRelationBindRequestBody loginRelationBindRequestBody);

    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/login/thirdAuthCheck")
    m<HttpResponse<LoginThirdAuthCheckResponseBody>> loginThirdAuthCheck(@kt.a_2 LoginThirdAuthCheckRequestBody loginThirdAuthCheckRequestBody);

    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/login/thirdAuthClick")
    m<HttpResponse<LoginThirdAuthClickResponse>> loginThirdAuthClick(@kt.a_2 LoginThirdAuthClickRequest loginThirdAuthClickRequest);

    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/otp/sendCode")
    m<HttpResponse<OtpSendCodeResponseBody>> otpSendCode(@kt.a_2 OtpSendCodeRequestBody otpSendCodeRequestBody);

    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/register/byOtp")
    m<HttpResponse<LoginResponseBody>> registerByOtp(@kt.a_2 RegisterByOtpRequestBody registerByOtpRequestBody, @i_2("refer_code") String referCode);

    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/register/check")
    m<HttpResponse<RegisterCheckResponseBody>> registerCheck(@kt.a_2 RegisterCheckRequestBody registerCheckRequestBody, @i_2("refer_code") String referCode);

    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/buyer/basic/register/registerOrLogin")
    m<HttpResponse<LoginResponseBody>> registerOrLogin(@kt.a_2 RegisterOrLoginRequestBody registerOrLoginRequestBody);

    /**
     * The payload is typed Object, so only the HttpResponse wrapper carries typed fields that
     * callers can read.
     */
    @o_2("n/api/buyer/basic/user/saveLanguage")
    @k_2("DomainName: domain_name_new_api")
    m<HttpResponse<Object>> saveLanguage(@kt.a_2 SaveLanguageReq saveLanguageReq);
}
