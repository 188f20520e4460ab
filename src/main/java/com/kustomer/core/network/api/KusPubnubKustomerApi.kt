/*
 * Retrofit call that posts a PubNub auth body and returns the auth.
 */
package com.kustomer.core.network.api

import retrofit2.http.Body
import retrofit2.http.POST

internal interface KusPubnubKustomerApi {

    @POST("/c/v2/pubnub/auth")
    suspend fun postPubnubAuth(@Body body: KusPubNubAuthBody): KusPubnubAuth
}
