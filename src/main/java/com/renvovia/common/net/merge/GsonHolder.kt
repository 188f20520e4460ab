package com.renvovia.common.net.merge

import com.google.gson.Gson
import com.renvovia.android.library.http.client.merge.MergeInterceptor

/**
 * The Gson used to read merged responses, and the one merge interceptor of the api client. The
 * interceptor caches only responses that ResponseSuccessChecker accepts.
 */
object GsonHolder {
    val gson = Gson()

    val mergeInterceptorLazy: Lazy<MergeInterceptor> = lazy { MergeInterceptor(checker = ResponseSuccessChecker) }

    val mergeInterceptor: MergeInterceptor
        get() = mergeInterceptorLazy.value
}
