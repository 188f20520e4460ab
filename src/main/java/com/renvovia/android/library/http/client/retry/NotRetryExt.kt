/*
 * Retry policy that never retries: shouldRetry always returns false and the delay is always zero.
 */
package com.renvovia.android.library.http.client.retry

import net.elrarix.ApiError
import okhttp3.Request

internal class NotRetryExt : RetryExt {

    override fun shouldRetry(req: Request, context: ApiError): Boolean {
        return false
    }

    override fun retryDelayTimeMillis(req: Request, context: ApiError, retryTimes: Int): Long {
        return 0
    }

}
