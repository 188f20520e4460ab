/*
 * Retrofit POST of one event report, its body serialized by the instance's converter and answered
 * by an HttpResponse with an untyped payload.
 */
package com.renvovia.business.attribute.util;

import com.renvovia.business.attribute.body.AttributeRequestBody;
import com.renvovia.common.net.model.HttpResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.rxjava3.core.Observable;

interface AttributeNetManager$ApiService {
    @POST("/api/buyer/ug/app/eventreport")
    Observable<HttpResponse<Object>> logEvent(@Body AttributeRequestBody httpRequestData);
}
