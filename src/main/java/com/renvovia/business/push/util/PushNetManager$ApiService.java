package com.renvovia.business.push.util;

import com.renvovia.business.push.body.PushRequestBody;
import com.renvovia.common.net.model.HttpResponse;

import http.Body;
import http.POST;

import reactive.RxObservable;

/**
 * Retrofit service for push event logging. The body is sent as the POST payload and the reply
 * comes back as one HttpResponse.
 */
interface PushNetManager$ApiService {

    @POST("/n/api/v1/buyer/zeus/push/saveEvent")
    RxObservable<HttpResponse<Object>> logEvent(@Body PushRequestBody pushRequestBody);
}
