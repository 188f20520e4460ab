/*
 * Retrofit service for splash-time requests, returning RxJava Observables. getS2SData posts to a
 * URL supplied by the caller and sets the request headers, including X-Forwarded-For, from its
 * arguments. The other two methods call fixed GET paths and wrap their results in HttpResponse.
 */
package com.renvovia.splash.api;

import com.renvovia.business.body.splash.S2SResponseBody;
import com.renvovia.business.body.splash.RenvoviaDdlResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Observable;

public interface SplashApi {
    @POST
    Observable<S2SResponseBody> getS2SData(@Url String url, @Header("Content-Type") String contentType, @Header("Content-Length") String contentLength, @Header("User-Agent") String userAgent, @Header("X-Forwarded-For") String forwardedFor);

    @GET("/api/buyer/ug/app/ddl")
    Observable<HttpResponse<RenvoviaDdlResponseBody>> getRenvoviaDeepLinkPage(@Query("deviceUid") String deviceUid);

    @GET("/api/v1/shop/deeplink")
    Observable<HttpResponse<String>> getDeepLinkPage(@Query("campaignId") String campaignId, @Query("campaignGroupId") String campaignGroupId, @Query("type") int type);
}
