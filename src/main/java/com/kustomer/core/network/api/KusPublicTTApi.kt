/*
 * Retrofit call that sends the current tracking token in a request header and returns a
 * KusTrackingToken, which may be null.
 */
package com.kustomer.core.network.api

import com.kustomer.core.models.KusTrackingToken
import retrofit2.http.GET
import retrofit2.http.Header

internal interface KusPublicTTApi {

    @GET("/c/v1/tracking/tokens/current")
    suspend fun refreshTrackingToken(@Header("x-dranebex-tracking-token") currentToken: String): KusTrackingToken?
}
