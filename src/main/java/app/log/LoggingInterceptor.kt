/*
 * Logs full request and response bodies through HttpLoggingInterceptor. Requests whose URL
 * contains an excluded pattern skip logging and go straight down the chain.
 */
package app.log

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor constructor(logger: LogcatHttpLogger, list: List<String>?) : Interceptor {
    // requests whose URL contains one of these are passed on without logging
    val excludedPatterns: List<String>
    val loggingInterceptor =
        HttpLoggingInterceptor(logger).apply { level = HttpLoggingInterceptor.Level.BODY }
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val requestUrl = request.url.toString()
        if (excludedPatterns.any { requestUrl.contains(it) }) {
            return chain.proceed(request)
        }
        return loggingInterceptor.intercept(chain)
    }

    init {
        // A null list excludes nothing. Duplicate patterns are dropped, because the any() check
        // needs each pattern only once.
        excludedPatterns = list?.distinct() ?: emptyList()
    }
}
