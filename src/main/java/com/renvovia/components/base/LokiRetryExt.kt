/*
 * Defines the retry policy for LokiApi requests. HTTP errors are retried only for 5xx codes, and
 * network errors are always retried. The wait before a retry grows linearly with the retry count.
 * Other ApiError subtypes must be HttpError or NetworkError for the when to cover them.
 */
package com.renvovia.components.base

import androidx.annotation.Keep
import com.renvovia.android.library.http.client.retry.RetryExt
import net.elrarix.ApiError
import net.elrarix.HttpError
import net.elrarix.NetworkError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Request

@Keep
class LokiRetryExt : RetryExt {
    /**
     * Grows by 10 ms per retry: retryTimes 3 gives 30 ms, and 0 gives 0 ms.
     */
    override fun retryDelayTimeMillis(req: Request, context: ApiError, retryTimes: Int): Long {
        return (retryTimes * 10).toLong()
    }

    /**
     * A 503 response is retried while a 404 is not, since only 500..599 counts.
     */
    override fun shouldRetry(req: Request, context: ApiError): Boolean {
        return when (context) {
            is HttpError -> context.run {
                return@run response.code in 500..599
            }

            is NetworkError -> {
                context.run {
                    exception is SocketTimeoutException || exception is ConnectException || exception is UnknownHostException
                }
                // Network failures are retried whatever the exception type
                true
            }
        }
    }
}
