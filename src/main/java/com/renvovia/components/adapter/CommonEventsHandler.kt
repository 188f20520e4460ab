/*
 * Sends a GET or POST through the view model's model on the IO dispatcher and wraps the reply in
 * an HttpResponse whose data is decoded into V. Both branches build the response the same way:
 * a_2.i gets the raw response and the new HttpResponse, and only a non-null string result leads to
 * decoding. The reified V picks the decoding path at runtime: String is stored as is, and other
 * types go through Gson. A missing URL, an unknown method or any non-cancellation error yields
 * null.
 */
package com.renvovia.components.adapter

import android.support.v4.media.session.a_2
import android.text.TextUtils

import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel

import app.context.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

object CommonEventsHandler {

    /**
     * 统一的请求处理方法，根据给定的 method 调用相应的 HTTP 请求方法。
     *
     */
    suspend inline fun <reified U, reified V : Any> handleCommonRequestEvent(
        method: String?,
        url: String?,
        retryOnNetworkError: Boolean?,
        viewModel: LokiViewModel?,
        params: Map<String, Any?>?,
        showErrToast: Boolean = false
    ): HttpResponse<V?>? {
        // A null or empty URL returns null before any network work starts.
        if (TextUtils.isEmpty(url)) {
            return null
        }
        return try {
            // Matching is exact and case-sensitive, so "POST" or a null method ends in the else
            // branch.
            when (method) {
                "post" -> {
                    // 发送 POST 请求
                    withContext(Dispatchers.IO) {
                        // A null params map is sent as Unit.
                        val response = viewModel!!.model.post(
                            url!!, params ?: Unit, retryOnNetworkError
                        )
                        HttpResponse<V?>().apply {
                            val jsonStr = a_2.i(response, this) as String?
                            if (jsonStr != null) {
                                data = when (V::class) {
                                    String::class -> jsonStr as V
                                    else -> {
                                        // A Gson failure leaves data null but still returns the
                                        // response.
                                        kotlin.runCatching {
                                            GsonUtils.gson.fromJson<V>(
                                                jsonStr,
                                                V::class.java
                                            )
                                        }.getOrNull()
                                    }
                                }
                            }
                        }
                    }
                }

                "get" -> {
                    // 发送 GET 请求
                    withContext(Dispatchers.IO) {
                        // GET query values are converted with asString, and null values stay null.
                        val response = viewModel!!.model.get(
                            url!!, params?.mapValues { it.value?.asString() },
                            retryOnNetworkError
                        )
                        HttpResponse<V?>().apply {
                            val jsonStr = a_2.i(response, this) as String?
                            if (jsonStr != null) {
                                data = when (V::class) {
                                    // Unlike POST, GET decodes response.data rather than the
                                    // string returned by a_2.i.
                                    String::class -> response.data as V
                                    else -> {
                                        // This cast is outside runCatching, so data that is not a
                                        // String is caught by the outer catch and the call returns
                                        // null.
                                        val dataStr = response.data as String
                                        kotlin.runCatching {
                                            GsonUtils.gson.fromJson<V>(
                                                dataStr,
                                                V::class.java
                                            )
                                        }.getOrNull()
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {
                    null
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation reaches the caller instead
            // of becoming a null result.
            if (e is CancellationException) throw e
            // Any other thrown error, including a null viewModel, ends in null. A toast with the error
            // message is shown only if showErrToast is set.
            if (showErrToast) {
                ToastUtils.showToast(1, e.message)
            }
            null
        }
    }



}
