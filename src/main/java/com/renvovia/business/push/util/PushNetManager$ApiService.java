/*
 * Retrofit interface that posts a push request body as JSON to the event endpoint and answers with
 * an HttpResponse stream.
 */
package com.renvovia.business.push.util;

import com.renvovia.business.push.body.PushRequestBody;
import com.renvovia.common.net.model.HttpResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.rxjava3.core.Observable;

interface PushNetManager$ApiService {

    @POST("/n/api/v1/buyer/zeus/push/saveEvent")
    Observable<HttpResponse<Object>> logEvent(@Body PushRequestBody pushRequestBody);
}
