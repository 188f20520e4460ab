/*
 * Pluggable retry policy that decides from the request and its ApiError whether to retry, and how
 * long to wait.
 */
package com.renvovia.android.library.http.client.retry

import net.elrarix.ApiError
import okhttp3.Request
import java.io.IOException

interface RetryExt {

    @Throws(IOException::class)
    fun shouldRetry(req: Request, context: ApiError): Boolean


    fun retryDelayTimeMillis(req: Request, context: ApiError, retryTimes: Int): Long

}
