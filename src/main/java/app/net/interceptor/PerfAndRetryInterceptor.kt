/*
 * OkHttp interceptor whose constructor argument picks one of two behaviours: mode 0 records a
 * Firebase Performance HTTP metric around each call, and any other value retries calls that carry
 * a RetryAnno. The retry path builds a RetryExt from the annotation's class with a no-argument
 * call to its first constructor. It then asks that RetryExt whether an HTTP response or an
 * IOException should be retried and how long to wait, blocking the calling thread between
 * attempts. Both modes pass on the response that chain.proceed returned.
 */
package app.net.interceptor

import android.os.SystemClock
import com.google.firebase.perf.FirebasePerformance
import com.renvovia.android.library.http.client.retry.RetryAnno
import com.renvovia.android.library.http.client.retry.RetryExt
import net.elrarix.HttpError
import net.elrarix.NetworkError
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.closeQuietly
import okio.BufferedSource
import retrofit2.Invocation
import java.io.IOException

class PerfAndRetryInterceptor(val mode: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = when (mode) {
        0 -> intercepPerf(chain)
        else -> intercepRetry(chain)
    }

    private fun intercepPerf(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //执行start
        val httpMetric = FirebasePerformance.getInstance().newHttpMetric(request.url.toString(), request.method)
        // A missing body counts as 0; a body of unknown length reports -1 and is passed on as is.
        httpMetric.setRequestPayloadSize(request.body?.contentLength() ?: 0L)
        httpMetric.start()
        val originalResponse = chain.proceed(request)
        // Measuring is guarded so an exception here never replaces the response, and finally stops
        // the metric in every case.
        try {
            httpMetric.setHttpResponseCode(originalResponse.code)
            val body = originalResponse.body
            if (body != null) {
                httpMetric.setResponseContentType(body.contentType()?.toString() ?: "")
                var contentLength = body.contentLength()
                // 长度未知时读取整个响应体来计算大小
                if (contentLength < 0L) {
                    val source: BufferedSource = body.source()
                    // Buffers the whole body in memory; the bytes stay in the source's buffer, so
                    // the caller can still read the body afterwards.
                    source.request(Long.MAX_VALUE)
                    contentLength = source.buffer.size
                }
                httpMetric.setResponsePayloadSize(contentLength)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            httpMetric.stop()
        }
        return originalResponse
    }

    private fun intercepRetry(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // 优先读取 Retrofit 方法上的 RetryAnno，其次读取请求 tag
        val invocation: Invocation? = request.tag(Invocation::class.java)
        // An annotation on the Retrofit method wins over a request tag; requests without an
        // Invocation tag only consult the tag.
        val controlAnno = invocation?.method()?.getAnnotation(RetryAnno::class.java) ?: request.tag(RetryAnno::class.java)
        if (controlAnno == null ||
            !controlAnno.needRetry ||
            controlAnno.maxRetryTimes < 1
        ) {
            return chain.proceed(request)
        }
        // A new RetryExt is built for every intercepted request.
        val retryExt = controlAnno.retryExt.constructors.first().call() as RetryExt
        var attempt = 0
        var response: Response? = null
        var lastException: IOException? = null
        // RetryExt核心功能
        while (attempt <= controlAnno.maxRetryTimes) {
            try {
                response = chain.proceed(request)
                if (attempt < controlAnno.maxRetryTimes && retryExt.shouldRetry(request, HttpError(response))) {
                    // The rejected response is closed before the next attempt so its connection
                    // can be released.
                    response.closeQuietly()
                    attempt++
                    if (attempt <= controlAnno.maxRetryTimes) {
                        // 核心代码，使用Android的SystemClock.sleep方法进行延迟，retryExt.retryDelayTimeMillis 获取延迟时间
                        SystemClock.sleep(retryExt.retryDelayTimeMillis(request, HttpError(response), attempt))
                    }
                } else {
                    return response
                }
            } catch (e: IOException) {
                lastException = e
                // response may still hold an earlier, already closed attempt; closeQuietly ignores
                // any error from closing it.
                response?.closeQuietly()
                attempt++
                if (retryExt.shouldRetry(request, NetworkError(e)) && attempt <= controlAnno.maxRetryTimes) {
                    // 核心代码，使用Android的SystemClock.sleep方法进行延迟，retryExt.retryDelayTimeMillis 获取延迟时间
                    SystemClock.sleep(retryExt.retryDelayTimeMillis(request, NetworkError(e), attempt))
                } else {
                    throw e  // 如果不再重试，抛出最后的异常
                }
            }
        }
        throw lastException ?: IOException("Request failed after ${controlAnno.maxRetryTimes} retries")
    }
}
