/*
 * Builds a single Retrofit instance when the object is first used: an OkHttp client with its
 * timeout set to 20, a custom call adapter factory, a Gson converter and a base URL from
 * TrackConfig. sendEvent turns a JSON string into a TrackingBean and posts it through ApiService
 * on that instance.
 */
package com.renvovia.task

import app.common.support.EndIconClickListener
import com.bumptech.glide.ClientUtils
import com.google.gson.Gson
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.http.client.HttpClientBuilder
import com.renvovia.task.bean.TrackingBean
import config.TrackConfig
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TrackingClient {
    lateinit var retrofit: Retrofit
    val retrofitBuilder: Retrofit.Builder

    init {
        val context = NBManager.getContext()
        val httpClientBuilder = HttpClientBuilder(context)
        httpClientBuilder.timeout = 20L
        val client = ClientUtils.createOkHttpClient(httpClientBuilder)
        val retrofitBuilder = Retrofit.Builder()
        this.retrofitBuilder = retrofitBuilder
        retrofitBuilder.client(client)
        val callAdapterFactory = EndIconClickListener()
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory)
        val gsonConverter = GsonConverterFactory.create(Gson())
        retrofitBuilder.addConverterFactory(gsonConverter)
        // The URL callback runs only once, here, so later changes to it have no effect until
        // retrofit is rebuilt.
        retrofitBuilder.baseUrl(TrackConfig.baseTrackUrlCallback.invoke())
        retrofit = retrofitBuilder.build()
    }

    suspend fun sendEvent(json: String): Response<ResponseBody> {
        val bean = Gson().fromJson(json, TrackingBean::class.java)
        // A new ApiService proxy is created on every call.
        return retrofit.create(ApiService::class.java).logEvent(bean)
    }
}
