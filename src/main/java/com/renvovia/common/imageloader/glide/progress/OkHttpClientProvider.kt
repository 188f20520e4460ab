/*
 * Builds the OkHttpClient for image requests from ProgressOkHttpHolder.httpConfig through a fixed
 * chain. First come the tracking flag, timeouts and two interceptors on HttpClientBuilder, then
 * conversion by ClientUtils to an OkHttp builder. After that it adds a Dispatcher with the
 * configured limits, no proxy, a TLS context using ImageSslTrustManager, and TrackInstrument
 * instrumentation. When DoH is enabled and both its URL and bootstrap hosts are set, it returns a
 * client derived with a DnsOverHttps resolver. Reading httpConfig here forces that lazy value to
 * load first.
 */
package com.renvovia.common.imageloader.glide.progress

import app.context.AppContext
import app.device.EnvManager
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.bumptech.glide.ClientUtils
import com.renvovia.android.library.http.client.HttpClientBuilder
import com.renvovia.common.imageloader.ssl.ImageSslTrustManager
import com.renvovia.common.net.interceptor.SwitchHostInterceptor
import com.renvovia.log.utils.LogUtil
import java.net.InetAddress
import java.net.Proxy
import java.net.UnknownHostException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.Dispatcher
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import trust.SystemTrustManager

/**
 * 最终请求使用的client，负责配置信息、拦截器、ssl设置
 */
object OkHttpClientProvider : () -> OkHttpClient {

    override fun invoke(): OkHttpClient {
        val builder = HttpClientBuilder(AppContext.getApplication()).apply {
            LogUtil.i("GlideOkHttpConfig",ProgressOkHttpHolder.httpConfig.toString())
            perfNetworkInterceptorEnabled = ProgressOkHttpHolder.httpConfig.enableFirebaseTrack
            readTimeout = ProgressOkHttpHolder.httpConfig.readTimeout
            writeTimeout = ProgressOkHttpHolder.httpConfig.writeTimeout
            connectTimeout = ProgressOkHttpHolder.httpConfig.connectTimeout
            addInterceptor(GlideInterceptor(GlideInterceptor.MODE_STRATEGY))
            addInterceptor(SwitchHostInterceptor("img"))
        }.let {
            // ClientUtils.createOkHttpBuilder yields the builder that the following steps mutate.
            ClientUtils.createOkHttpBuilder(it)

        }.let {
            // A fresh Dispatcher applies maxRequests and maxRequestsPerHost, which default to 128
            // and 15.
            val dispatcher = Dispatcher()
            dispatcher.maxRequests = ProgressOkHttpHolder.httpConfig.maxRequests
            dispatcher.maxRequestsPerHost = ProgressOkHttpHolder.httpConfig.maxRequestsPerHost
            it.dispatcher(dispatcher)
            it
        }.also {
            if (EnvManager.isDebug()) {
            }
            it.proxy(Proxy.NO_PROXY) // 设置代理
            try {
                // The same trust manager instance initializes the SSLContext and is handed to
                // sslSocketFactory, so both agree on the accepted certificates. If either
                // exception is thrown, the builder keeps the socket factory it already had.
                val trustManager = ImageSslTrustManager(SystemTrustManager.get())
                val sslContext = SSLContext.getInstance("TLS").also { sc ->
                    sc.init(null, arrayOf<X509TrustManager>(trustManager), SecureRandom())
                }
                // 应用自定义 SSLSocketFactory
                it.sslSocketFactory(sslContext.socketFactory, trustManager)

            } catch (_: NoSuchAlgorithmException) {
            } catch (_: KeyManagementException) {
            }

        }.let {
            // From here on the value is an OkHttpClient; the run block returns either this client
            // or one derived from it.
            TrackInstrument.trackOkHttpBuilder(it)
        }.run {

            if (ProgressOkHttpHolder.httpConfig.useDoh && !ProgressOkHttpHolder.httpConfig.dohUrl.isNullOrEmpty() && !ProgressOkHttpHolder.httpConfig.dohBootstrapDns.isNullOrEmpty()) {
                try {
                    // The resolver makes its DoH queries through this client, and each bootstrap
                    // entry is turned into an address by InetAddress.getByName.
                    val dns = DnsOverHttps.Builder()
                        .client(this)
                        .url(ProgressOkHttpHolder.httpConfig.dohUrl!!.toHttpUrl())
                        .bootstrapDnsHosts(
                            ProgressOkHttpHolder.httpConfig.dohBootstrapDns!!.map {
                                InetAddress.getByName(
                                    it
                                )
                            }
                        )
                        .build()


                    // newBuilder starts from this client's settings, and the derived builder goes
                    // through TrackInstrument again to produce the returned client.
                    newBuilder().dns(dns).let { TrackInstrument.trackOkHttpBuilder(it) }
                } catch (_: UnknownHostException) {
                    // If a bootstrap host cannot be resolved, the client without DoH is used.
                    this
                }
            } else {
                this
            }
        }

        return builder


    }


}
