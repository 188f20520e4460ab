package com.renvovia.splash.api;

import com.renvovia.business.body.splash.S2SResponseBody;
import com.renvovia.business.body.splash.RenvoviaDdlResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import http.GET;
import http.Header;
import http.POST;
import http.Query;
import http.Url;

import rx.RxObservable;

public interface SplashApi {
    /**
     * Has no fixed path: the full address comes from the Url argument. Content-Type,
     * Content-Length, User-Agent and X-Forwarded-For are supplied per call.
     */
    @POST
    RxObservable<S2SResponseBody> getS2SData(@Url String str, @Header("Content-Type") String str2, @Header("Content-Length") String str3, @Header("User-Agent") String str4, @Header("X-Forwarded-For") String str5);

    @GET("/api/buyer/ug/app/ddl")
    RxObservable<HttpResponse<RenvoviaDdlResponseBody>> getRenvoviaDeepLinkPage(@Query("deviceUid") String str);

    /**
     * type is sent as an int query value, and the response body is a plain String.
     */
    @GET("/api/v1/shop/deeplink")
    RxObservable<HttpResponse<String>> getDeepLinkPage(@Query("campaignId") String campaignId, @Query("campaignGroupId") String campaignGroupId, @Query("type") int type);
}
