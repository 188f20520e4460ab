package com.renvovia.android.library.http.client

import android.content.Context
import android.os.Build
import okhttp3.Interceptor

/**
 * Settings of an OkHttp client (timeouts in seconds, cache, headers, interceptors, logging);
 * ClientUtils.createOkHttpBuilder turns them into the client.
 */
class HttpClientBuilder(val context: Context) {
    var connectTimeout: Long = DEFAULT_TIMEOUT
    var readTimeout: Long = DEFAULT_TIMEOUT
    var writeTimeout: Long = DEFAULT_TIMEOUT

    /** Sets connect, read and write timeouts at once. */
    var timeout: Long
        get() = connectTimeout
        set(value) {
            connectTimeout = value
            readTimeout = value
            writeTimeout = value
        }

    var cacheEnabled: Boolean = false
    var cacheDirName: String = "http_cache"

    /** Headers added to every request. */
    var headerValue: Map<String, String> = emptyMap()

    val interceptors: Lazy<MutableList<Interceptor>> = lazy { mutableListOf() }
    val extraInterceptors: Lazy<MutableList<Interceptor>> = lazy { mutableListOf() }

    var bodyLoggingEnabled: Boolean = false
    var loggingEnabled: Boolean = false
    var perfInterceptorEnabled: Boolean = false
    var perfNetworkInterceptorEnabled: Boolean = false

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.value.add(interceptor)
    }

    companion object {
        private const val DEFAULT_TIMEOUT = 15L

        @JvmStatic
        val userAgent: String = "Renvovia Android/${Build.VERSION.RELEASE} (${Build.MANUFACTURER} ${Build.MODEL})"
    }
}
