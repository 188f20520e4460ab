/*
 * Wraps each OkHttp call with two performance reports, api_start before the request and api_end
 * after it, linked by one trace id and by the page read at the start. The trace id is the
 * request's trace_id header, or else a new random UUID. A response is reported by reportApiEnd as
 * success with its code, protocol and server-timing header, while an exception is reported as
 * failed and then rethrown. Each report runs inside runCatching, so a reporting error only prints
 * a stack trace and does not change the call's outcome.
 */
package com.renvovia.common.net.interceptor

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbPerfBean
import java.io.IOException
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class ApiPerfInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.toString()
        val traceId =
            request.header("trace_id") ?: UUID.randomUUID()
                .toString()
        // The page is read once here, with PageManager.pagerOverride taking precedence, so the
        // start and end events carry the same page even if the current page changes during the
        // call.
        val pager =
            PageManager.pagerOverride ?: PageManager.getPager()
        runCatching {
            NBManager.getInstance()
                .reportPerf(NbPerfBean.newApiPerf("api_start", url, traceId, pager = pager))
        }.onFailure { it.printStackTrace() }

        return try {
            val contentType = request.body?.contentType()
            val contentTypeHeader = request.header("Content-Type")
            // When the body has its own content type and a non-empty Content-Type header is also
            // set, only the header is removed and the body's type stays on the rebuilt request.
            if (contentType != null && !contentTypeHeader.isNullOrEmpty()) {
                request = request.newBuilder().removeHeader("Content-Type").build()
            }

            val response = chain.proceed(request)

            reportApiEnd(pager, url, traceId, response)
            response
        } catch (e: Exception) {
            // On failure the exception message goes in the statusCode entry of extra.
            runCatching {
                NBManager.getInstance().reportPerf(
                    NbPerfBean.newApiPerf(
                        "api_end",
                        url,
                        traceId,
                        status = "failed",
                        pager = pager,
                        extra = mapOf("statusCode" to e.message)
                    )
                )
            }.onFailure { it.printStackTrace() }

            throw e
        }
    }

    companion object {

        @JvmStatic
        fun reportApiEnd(
            pager: Pager,
            url: String,
            traceId: String,
            response: Response
        ) {
            runCatching {
                val perfBean =
                    NbPerfBean.newApiPerf(
                        "api_end",
                        url,
                        traceId,
                        status = "success",
                        pager = pager
                    )
                val spentTime = mapOf(
                    "protocol" to response.protocol.toString(),
                    "server-timing" to response.header("server-timing")
                )
                NBManager.getInstance().reportPerf(
                    perfBean.copy(
                        code = response.code.toString(),
                        extra = spentTime
                    )
                )
            }.onFailure { it.printStackTrace() }
        }
    }
}
