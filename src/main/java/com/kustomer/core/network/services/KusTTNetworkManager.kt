/*
 * Builds the Retrofit client for KusPublicTTApi: the OkHttp builder is passed through
 * TrackInstrument to make the client, and Moshi converts JSON.
 */
package com.kustomer.core.network.services

import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.kustomer.core.network.api.KusPublicTTApi
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class KusTTNetworkManager(
    httpClientBuilder: OkHttpClient.Builder,
    moshi: Moshi,
    baseUrl: String
) {

    private val httpClient: OkHttpClient = TrackInstrument.trackOkHttpBuilder(httpClientBuilder)

    /**
     * Retrofit and the service proxy are created lazily when ttService is first read, then reused.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(httpClient)
            .baseUrl(baseUrl)
            .build()
    }

    val ttService: KusPublicTTApi by lazy { retrofit.create(KusPublicTTApi::class.java) }
}
