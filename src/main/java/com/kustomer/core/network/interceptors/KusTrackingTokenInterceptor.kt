package com.kustomer.core.network.interceptors

import com.kustomer.core.repository.KusTrackingTokenRepository
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the customer's tracking token with every client request. When the server answers 401 the
 * token is refreshed once and the request repeated with the new one.
 */
internal class KusTrackingTokenInterceptor(
    moshi: Moshi,
    baseUrl: String,
    private val trackingTokenRepository: KusTrackingTokenRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(withToken(chain.request(), trackingTokenRepository.getToken()?.token))
        if (response.code != 401) return response
        val refreshed = runBlocking { trackingTokenRepository.fetchAndSaveTrackingToken() }?.token
            ?: return response
        response.close()
        return chain.proceed(withToken(chain.request(), refreshed))
    }

    private fun withToken(request: Request, token: String?): Request =
        if (token.isNullOrEmpty()) request
        else request.newBuilder().header(TRACKING_TOKEN_HEADER, token).build()

    private companion object {
        const val TRACKING_TOKEN_HEADER = "x-dranebex-tracking-token"
    }
}
