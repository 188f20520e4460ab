/*
 * Retrofit service with one GET call for the buyer's me-info. The DomainName header is attached to
 * each request, and the Observable sends nothing until it is subscribed.
 */
package com.renvovia.business.net;

import com.renvovia.android.domain.me.dto.UserMainInfoDto;
import com.renvovia.common.net.model.HttpResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import io.reactivex.rxjava3.core.Observable;

public interface BusinessApi {
    @GET("/n/api/buyer/mk/me/getMeInfo")
    @Headers("DomainName: domain_name_new_api")
    Observable<HttpResponse<UserMainInfoDto>> getUserInfo();
}
