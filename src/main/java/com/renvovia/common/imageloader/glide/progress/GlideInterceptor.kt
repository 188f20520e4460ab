/*
 * Provides an OkHttp interceptor whose behavior is fixed by the mode passed in. In MODE_STRATEGY
 * it logs the request and adds a Referer header when the value from c_2.b is non-blank. It then
 * proceeds and returns the response rebuilt around a ProgressResponseBody carrying the URL,
 * listener, original response and original body. In any other mode it picks a base URL from
 * DomainManager.DOMAIN_MAP, keyed by the single DomainName header or else the GlobalDomainName
 * entry. It then swaps only the scheme, host and port of the request URL.
 */
package com.renvovia.common.imageloader.glide.progress

import app.context.AppUtils
import com.bumptech.glide.c_2
import com.renvovia.common.net.DomainManager
import com.renvovia.log.utils.LogUtil
import java.io.IOException
import java.util.Objects
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * MODE_STRATEGY：为图片请求添加 Referer，并用 ProgressResponseBody 包装响应以统计下载速度、回调下载进度；
 * 其他模式：根据 DomainName header 替换请求的域名。
 */
class GlideInterceptor(val mode: Int) : Interceptor {
    companion object {
        const val MODE_STRATEGY = 0  // 用于Glide图片加载，包装响应体
        const val MODE_HEADER = 1    // 根据header切换请求域名
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        when (mode) {
            MODE_STRATEGY -> {
                var request = chain.request()
                LogUtil.i("GlideRequest", "Request URL:" + request.url)
                (c_2.b?.invoke() as String?)
                    ?.takeIf {
                        !AppUtils.isBlankOrNull(
                            it
                        )
                    }
                    ?.let { version ->
                        val builder: Request.Builder = request.newBuilder()
                        // header() replaces any existing Referer rather than adding a second one.
                        request = builder.header("Referer", version).build()

                    }

                val response = chain.proceed(request)
                LogUtil.i("GlideResponse", response.toString())

                val responseBuilder = response.newBuilder()
                // The original body is not read here; it is stored on the wrapper, which becomes
                // the body of the returned response.
                val progressBody = ProgressResponseBody()
                progressBody.url = request.url.toString()
                progressBody.mListener = ProgressRegistry.executor
                progressBody.response = response
                progressBody.body = response.body
                return responseBuilder.body(progressBody).build()
            }

            else -> {
                val request = chain.request()
                val builder = request.newBuilder()
                val headerNames = request.headers("DomainName")
                val key = if (headerNames.isEmpty()) {
                    ""
                } else if (headerNames.size > 1) {
                    // Two or more DomainName headers are rejected; with none, the key is empty and
                    // the global entry is used.
                    throw IllegalArgumentException("Only one Domain-Name in the headers")
                } else {
                    request.header("DomainName")
                }
                val newUrl: HttpUrl?

                newUrl = if (!AppUtils.isBlankOrNull(key?.trim())) {
                    // A key missing from the map yields null, so the URL stays as it was, but the
                    // DomainName header is still stripped.
                    val url: HttpUrl? = DomainManager.DOMAIN_MAP[key!!]
                    // 去掉域名标记header
                    builder.removeHeader("DomainName")
                    url
                } else {
                    // 默认使用全域名
                    synchronized(DomainManager) {
                        DomainManager.DOMAIN_MAP["GlobalDomainName"]
                    }
                }

                val newRequest =
                    if (newUrl != null) {
                        // Path, query and fragment come from the original URL; only scheme, host
                        // and port are taken from the mapped base.
                        val newFullUrl = request.url.newBuilder()
                            .scheme(newUrl.scheme)
                            .host(newUrl.host)
                            .port(newUrl.port)
                            .build()
                        if (DomainManager.flag) {
                            Objects.toString(newFullUrl)
                            Objects.toString(request.url)
                        }
                        builder.url(newFullUrl).build()
                    } else {
                        // With no mapped base, the request goes out with its original URL.
                        builder.build()
                    }

                return chain.proceed(newRequest)
            }
        }
    }


}
