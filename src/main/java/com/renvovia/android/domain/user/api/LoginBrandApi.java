/*
 * Declares the Retrofit endpoints for buyer login, registration, one-time codes, third-party auth,
 * preferences, recent logins and language saving. Each method returns an RxJava Observable wrapped
 * in HttpResponse. Every method sends the same static DomainName header. The four calls that take
 * referCode (byAuth, loginByThirdAuth, registerByOtp and registerCheck) also send it as a
 * refer_code header. Callers create a service from an API client and subscribe to the Observable
 * to run the request.
 */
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

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.rxjava3.core.Observable;

/**
 * Retrofit turns each method into an HTTP call built from its annotations. A parameter marked Body
 * is serialized by the client's converter as the request body.
 */
public interface LoginBrandApi {
    /**
     * The refer_code header value comes from referCode. When referCode is null, Retrofit leaves
     * the header out instead of sending an empty one.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/login/byAuth")
    Observable<HttpResponse<LoginResponseBody>> byAuth(@retrofit2.http.Body AuthReq authReq, @Header("refer_code") String referCode);

    /**
     * Sends the same AuthReq shape as byAuth, but with no referral header, and returns
     * AuthInfoResponseBody instead of a login result.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/login/getAuthInfo")
    Observable<HttpResponse<AuthInfoResponseBody>> getAuthInfo(@retrofit2.http.Body AuthReq authReq);

    /**
     * A parameterless GET. The preference list arrives inside the HttpResponse wrapper, so callers
     * unwrap it before use.
     */
    @GET("/n/api/buyer/basic/account/getPreference")
    @Headers("DomainName: domain_name_new_api")
    Observable<HttpResponse<List<PreferenceBean>>> getPreference();

    @GET("/n/api/buyer/basic/login/getRecentLoginList")
    @Headers("DomainName: domain_name_new_api")
    Observable<HttpResponse<List<GetRecentLoginListResponseBody>>> getRecentLoginList();

    /**
     * byAuth, loginByOtp, loginByThirdAuth, loginRelationBind, registerByOtp and registerOrLogin
     * all return LoginResponseBody, so one result handler can serve all six.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/login/byOtp")
    Observable<HttpResponse<LoginResponseBody>> loginByOtp(@retrofit2.http.Body LoginByOtpRequestBody loginByOtpRequestBody);

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/login/byThirdAuth")
    Observable<HttpResponse<LoginResponseBody>> loginByThirdAuth(@retrofit2.http.Body LoginByThirdAuthRequestBody loginByThirdAuthRequestBody, @Header("refer_code") String referCode);

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/login/relationBind")
    Observable<HttpResponse<LoginResponseBody>> loginRelationBind(@retrofit2.http.Body LoginRelationBindRequestBody loginRelationBindRequestBody);

    /**
     * The third-party check and click calls each use their own request and response types instead
     * of the shared login result.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/login/thirdAuthCheck")
    Observable<HttpResponse<LoginThirdAuthCheckResponseBody>> loginThirdAuthCheck(@retrofit2.http.Body LoginThirdAuthCheckRequestBody loginThirdAuthCheckRequestBody);

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/login/thirdAuthClick")
    Observable<HttpResponse<LoginThirdAuthClickResponse>> loginThirdAuthClick(@retrofit2.http.Body LoginThirdAuthClickRequest loginThirdAuthClickRequest);

    /**
     * Only asks the server to send a code. The code is then submitted through loginByOtp or
     * registerByOtp.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/otp/sendCode")
    Observable<HttpResponse<OtpSendCodeResponseBody>> otpSendCode(@retrofit2.http.Body OtpSendCodeRequestBody otpSendCodeRequestBody);

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/register/byOtp")
    Observable<HttpResponse<LoginResponseBody>> registerByOtp(@retrofit2.http.Body RegisterByOtpRequestBody registerByOtpRequestBody, @Header("refer_code") String referCode);

    /**
     * Returns RegisterCheckResponseBody rather than a login result, and it is one of the calls
     * that carries the refer_code header.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/register/check")
    Observable<HttpResponse<RegisterCheckResponseBody>> registerCheck(@retrofit2.http.Body RegisterCheckRequestBody registerCheckRequestBody, @Header("refer_code") String referCode);

    @Headers("DomainName: domain_name_new_api")
    @POST("/n/api/buyer/basic/register/registerOrLogin")
    Observable<HttpResponse<LoginResponseBody>> registerOrLogin(@retrofit2.http.Body RegisterOrLoginRequestBody registerOrLoginRequestBody);

    /**
     * Unlike every other path here, this one has no leading slash. Retrofit therefore resolves it
     * against the base URL's path rather than the host root. The response body is typed only as
     * Object.
     */
    @POST("n/api/buyer/basic/user/saveLanguage")
    @Headers("DomainName: domain_name_new_api")
    Observable<HttpResponse<Object>> saveLanguage(@retrofit2.http.Body SaveLanguageReq saveLanguageReq);
}
