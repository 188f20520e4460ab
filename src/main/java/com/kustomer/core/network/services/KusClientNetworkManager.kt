/*
 * Builds the client network stack: an OkHttp client carrying a tracking-token interceptor and RUM
 * instrumentation, wrapped by one Retrofit instance that turns Moshi JSON into typed results. The
 * client is built when the manager is constructed, but Retrofit and the chat and PubNub API
 * proxies are created lazily on first access and share that single client and base URL.
 */
package com.kustomer.core.network.services

import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.kustomer.core.network.api.KusClientChatApi
import com.kustomer.core.network.api.KusPubnubKustomerApi
import com.kustomer.core.network.interceptors.KusTrackingTokenInterceptor
import com.kustomer.core.repository.KusTrackingTokenRepository
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class KusClientNetworkManager(
    httpClientBuilder: OkHttpClient.Builder,
    moshi: Moshi,
    baseUrl:String,
    trackingTokenRepository: KusTrackingTokenRepository
) {
    /**
     * The interceptor is added before the instrumentation call builds the client, so every request
     * sent through either service passes through it.
     */
    private val authHttpClient: OkHttpClient = httpClientBuilder
        .addInterceptor(KusTrackingTokenInterceptor(moshi,baseUrl,trackingTokenRepository))
        .let { TrackInstrument.trackOkHttpBuilder(it) }


    private val clientRetrofit: Retrofit by lazy{
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(authHttpClient)
            .baseUrl(baseUrl)
            .build()
    }

    val chatService: KusClientChatApi by lazy{
        clientRetrofit.create(KusClientChatApi::class.java)
    }
    
    val pubnubService: KusPubnubKustomerApi by lazy{
        clientRetrofit.create(KusPubnubKustomerApi::class.java)
    }

}
