/*
 * Builds the public network stack: an OkHttp client with a 10 MB disk cache and RUM
 * instrumentation, wrapped by one lazily created Retrofit instance that uses Moshi for JSON.
 * Constructing the manager creates the cache directory and the client, while the chat and
 * knowledge-base API proxies are created on first access and share that cached client.
 */
package com.kustomer.core.network.services

import android.content.Context
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.kustomer.core.network.api.KusPublicChatApi
import com.kustomer.core.network.api.KusPublicKbApi
import com.squareup.moshi.Moshi
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class KusPublicNetworkManager (
    httpClientBuilder: OkHttpClient.Builder,
    moshi: Moshi,
    baseUrl:String,
    context: Context) {
    private val cacheSize : Long = 10 * 1024 * 1024 //10 MB
    /**
     * getDir creates the directory if it does not already exist, so constructing this manager
     * touches the file system. MODE_PRIVATE keeps the directory private to the app.
     */
    private val cacheDir :File = context.getDir("kus_network_cache", Context.MODE_PRIVATE)
    /**
     * With cacheSize at 10 * 1024 * 1024 = 10,485,760 bytes, OkHttp evicts older entries once
     * stored responses exceed that size.
     */
    private val cache: Cache = Cache(cacheDir, cacheSize)
    private val cacheHttpClient : OkHttpClient= httpClientBuilder
        .cache(cache)
        .let { TrackInstrument.trackOkHttpBuilder(it) }

    private val cacheRetrofit: Retrofit by lazy{
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(cacheHttpClient)
            .baseUrl(baseUrl)
            .build()
    }

    internal val chatService: KusPublicChatApi by lazy{
        cacheRetrofit.create(KusPublicChatApi::class.java)
    }

    internal val kbService: KusPublicKbApi by lazy{
        cacheRetrofit.create(KusPublicKbApi::class.java)
    }

}
