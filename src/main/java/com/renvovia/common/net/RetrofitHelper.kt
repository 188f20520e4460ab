/*
 * Lazily builds and caches the OkHttp client that the app's Retrofit setup shares. The client is
 * assembled from class-level headers and interceptor lists that callers must fill before the first
 * getClient call, because later additions to the lists are not applied to an existing client. The
 * instance fields hold the Retrofit builder and Retrofit that CronetHelperGetInterceptor2 rebuilds
 * on a new client.
 */
package com.renvovia.common.net

import app.context.AppContext
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.android.library.http.client.HttpClientBuilder
import com.renvovia.business.util.MultiTaskListener
import com.renvovia.common.net.interceptor.CallbackInterceptor
import com.renvovia.common.net.interceptor.HeaderInterceptor
import com.renvovia.common.net.interceptor.SwitchHostInterceptor
import com.renvovia.common.net.merge.GsonHolder
import app.device.EnvManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.functions.Function1
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import requests.ContextInterceptor
import retrofit2.Retrofit

class RetrofitHelper {
    /**
     * Both lateinit fields throw if they are read before being assigned.
     */
    lateinit var retrofitBuilder: Retrofit.Builder

    lateinit var retrofit: Retrofit

    companion object {
        var mergeEnabled = true

        @JvmField
        var debugMode = false

        /**
         * A single pool kept at class level and given to the client built in getClient.
         */
        private val connectionPool = ConnectionPool()

        var extraInterceptorFactory: Function1<*, Interceptor>? = null

        /**
         * 外部注入的通用请求头放在此集合中
         */
        val headers = ConcurrentHashMap<String, String>()

        /*
         * 外部定义的拦截器放在appInterceptors中
         */
        val appInterceptors = mutableListOf<Interceptor>()
        val networkInterceptors = mutableListOf<Interceptor>()

        @JvmStatic
        fun putHeader(key: String?, value: String?) {
            // A null value removes the key. A null key with a non-null value fails at the !!, and
            // removing a null key from a ConcurrentHashMap throws as well.
            if (value != null) {
                headers[key!!] = value
            } else {
                headers.remove(key)
            }
        }

        fun removeAdRelatedHeader() {
            headers.remove("x-isAdRelated")
        }

        @JvmField
        var client: OkHttpClient? = null

        @JvmStatic
        fun getClient(): OkHttpClient {
            // Building happens only while client is null. Once either this method or the Cronet
            // listener has set client, that instance is returned as is.
            if (client == null) {
                val builder = HttpClientBuilder(AppContext.getApplication()).apply {
                    this.cacheEnabled = true
                    this.cacheDirName = "HttpCache"
                    this.loggingEnabled = true
                    this.perfInterceptorEnabled = true
                    this.bodyLoggingEnabled = EnvManager.isDebug()
                    this.perfNetworkInterceptorEnabled = false
                }
                // Caller-supplied application interceptors are added before the header, context
                // and host-switching interceptors.
                appInterceptors.forEach {
                    builder.addInterceptor(it)
                }

                networkInterceptors.forEach {
                    // Network interceptors go into extraInterceptors instead of through
                    // addInterceptor.
                    builder.extraInterceptors.value.add(it)
                }
                builder.addInterceptor(HeaderInterceptor().apply { this.headers = RetrofitHelper.headers })
                builder.addInterceptor(ContextInterceptor(AppContext.getApplication())); builder.addInterceptor(SwitchHostInterceptor("api"))

                // When a factory is set, it is cast unchecked to (Any) -> Unit, wrapped in a
                // CallbackInterceptor and appended to extraInterceptors.
                extraInterceptorFactory?.let {
                    CallbackInterceptor(it as (Any) -> Unit)
                }?.run(builder.extraInterceptors.value::add)

                // mergeEnabled is read only when the client is first built, so changing it
                // afterwards has no effect on the cached client.
                if (mergeEnabled) {
                    builder.extraInterceptors.value.add(GsonHolder.mergeInterceptor)
                }
                // The proxy selector, progress interceptor, shared pool, event listener factory
                // and retry setting are applied to the builder. The builder is then passed through
                // TrackInstrument, and that result is cached.
                client = com.bumptech.glide.ClientUtils.createOkHttpBuilder(builder).apply {
                    proxySelector(CaptureListener())
                    addInterceptor(DomainManager.progressListener)
                    connectionPool(RetrofitHelper.connectionPool)
                    eventListenerFactory(MultiTaskListener(2))
                    retryOnConnectionFailure(true)
                }.run(TrackInstrument::trackOkHttpBuilder)
            }
            return client!!
        }
    }
}
