/*
 * Decides whether and when a failed request is retried. An HTTP error is retried for any 5xx
 * status or for any body that does not parse as a successful HttpResponse, and every network error
 * is retried. The delay grows linearly with the retry count.
 */
package com.renvovia.common.net.interceptor

import androidx.annotation.Keep
import com.google.gson.Gson
import com.renvovia.android.library.http.client.retry.RetryExt
import com.renvovia.common.net.model.HttpResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Request
import okhttp3.Response
import net.elrarix.ApiError
import net.elrarix.HttpError
import net.elrarix.NetworkError

@Keep
class BizRetryExt : RetryExt {
    companion object {
        private val gson = Gson()

        private const val DELTA_TIME = 3000L
    }

    override fun shouldRetry(req: Request, context: ApiError): Boolean {
        return when (context) {
            is HttpError -> {
                // Example: status 200 with a body whose isSuccess is false is retried; so is a 404
                // whose body is not valid JSON.
                context.response.code in 500..599 || shouldRetry(context.response)
            }

            is NetworkError -> { // every network failure is retried
                when(context.exception){
                    is SocketTimeoutException -> true

                    is ConnectException -> true

                    is UnknownHostException -> true

                    else -> true
                }
            }
        }
    }

    override fun retryDelayTimeMillis(req: Request, context: ApiError, retryTimes: Int): Long {
        // 当前重试次数越多，则延时越长.
        return DELTA_TIME * retryTimes
    }

    private fun shouldRetry(resp: Response): Boolean {
        // peekBody reads a copy without consuming the response body. With Long.MAX_VALUE, the
        // whole body is buffered in memory.
        val json = resp.peekBody(Long.MAX_VALUE).string()
        // A parse failure or a null result gives true, so any body that cannot be read as an
        // HttpResponse triggers a retry.
        return kotlin.runCatching {gson.fromJson(json, HttpResponse::class.java)}.getOrNull()?.isSuccess()?.not() ?: true
    }
}
