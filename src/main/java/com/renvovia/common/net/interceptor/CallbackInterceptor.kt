/*
 * Runs a caller-supplied callback on every response after the chain proceeds and returns that same
 * response, and a callback that throws is only logged with its message.
 */
package com.renvovia.common.net.interceptor

import com.renvovia.log.utils.LogUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 回调拦截器，用于在请求返回后对响应进行额外处理。
 *
 * 该拦截器允许在每次请求返回后执行自定义回调逻辑。
 * 回调执行失败时会捕获异常并记录日志，不影响正常的响应返回。
 *
 * @property callback 响应回调函数，在请求返回后立即执行
 */
class CallbackInterceptor(
    val callback: (Response) -> Unit
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        kotlin.runCatching {
            callback(response)
        }.getOrElse {
            LogUtil.e("FallbackInterceptor", "intercept: ${it.message}")
        }

        return response
    }
}
