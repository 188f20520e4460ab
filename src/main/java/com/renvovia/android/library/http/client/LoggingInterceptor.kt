/*
 * Times each call through the chain and writes a start line and an end line to the debug log under
 * one tag, from a single shared instance.
 */
package com.renvovia.android.library.http.client

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method and url, and its response code and time.
 */
class LoggingInterceptor private constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.d(TAG, "--> ${request.method} ${request.url}")
        // If proceed throws, the exception passes straight through and no end line is logged.
        val response = chain.proceed(request)
        // Integer division truncates, so 2,499,999 ns logs as 2 ms.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Log.d(TAG, "<-- ${response.code} ${request.url} (${tookMs}ms)")
        return response
    }

    companion object {
        private const val TAG = "HttpClient"

        @JvmField
        val INSTANCE = LoggingInterceptor()
    }
}
