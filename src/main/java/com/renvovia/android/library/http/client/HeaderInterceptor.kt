package com.renvovia.android.library.http.client

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds fixed headers to every request, replacing any of the same name.
 */
class HeaderInterceptor(private val headers: Map<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
