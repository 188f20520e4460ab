/*
 * Offline web view client that serves a fixed set of fonts from bundled resources, with CORS
 * headers, instead of from the network. buildAssetLoader registers two path prefixes on one static
 * host. interceptFont maps a requested font path through CorsHeaderProvider.fontFileMap to a URI
 * under that host's /android-res/ prefix, resolves it with the provider's resolver and adds the
 * CORS headers. shouldFetchRemote allows remote fetches only for hosts matching a fixed brand
 * pattern.
 */
package com.renvovia.business.widget.webview

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.core.net.toUri
import androidx.core.util.Pair
import io.grpc.okhttp.internal.d_2
import vessel.web.OfflineWebViewClient
import webasset.AssetLoaderEntry
import webasset.AssetPathHandler

/**
 * 字体拦截和CORS包装的WebViewClient
 * 支持本地静态资源加载、跨域处理和本地字体文件替换
 */
class FontInterceptingWebClient(context: Context) : OfflineWebViewClient(context) {

    /**
     * Built on first use, the first interceptFont call, so the allowed origin is the main frame
     * host at that moment and stays fixed afterwards.
     */
    private val corsHeaderProvider by lazy {
        CorsHeaderProvider(assetLoader, mainFrameUrl?.host ?: "")
    }

    private companion object {
        private const val STATIC_HOST = "static.cdn.example"
    }

    /**
     * 构建asset资源加载器，支持多个静态资源路径映射
     */
    override fun buildAssetLoader(): d_2 {
        // Files under /assets/ go to a handler built with the context; /android-res/ gets a
        // handler whose helper is set to the context after construction.
        val assetRoules = mutableListOf<Pair<String, AssetPathHandler>>()
        assetRoules.add(Pair("/assets/", AssetPathHandler(context)))
        val resHandler = AssetPathHandler()
        resHandler.helper = context
        assetRoules.add(Pair("/android-res/", resHandler))
        val rules = mutableListOf<AssetLoaderEntry>()
        assetRoules.forEach {
            // Each route is bound to STATIC_HOST, the same host interceptFont uses when it builds
            // local font URIs.
            rules.add(AssetLoaderEntry(STATIC_HOST, it.first, false, it.second))
        }
        return d_2(rules)
    }

    override fun shouldFetchRemote(url: Uri?): Boolean {
        if (url?.host == null || !url.toString().contains("http")) {
            return false
        }
        // containsMatchIn accepts the pattern anywhere in the host, so a subdomain such as
        // cdn.brand-one.com also qualifies.
        return "(brand-one|brand-two|brand-three).(com|net)".toRegex().containsMatchIn(url.host!!)

    }

    /**
     * 拦截字体文件请求，替换为本地资源
     */
    override fun interceptFont(
        request: WebResourceRequest?,
        uri: Uri,
    ): WebResourceResponse? {
        val headerProvider = corsHeaderProvider
        if (request == null) {
            return null
        }
        val url = request.url

        // 处理CORS预检请求 (OPTIONS)
        if (request.method == "OPTIONS") {
            // A preflight request gets an empty 200 carrying the CORS headers, which lets the
            // browser go on to send the real font GET.
            return WebResourceResponse("text/plain", Charsets.UTF_8.name(), null).apply {
                setStatusCodeAndReasonPhrase(200, "OK")
                responseHeaders = headerProvider.corsHeaders()
            }
        }

        val path = url!!.path
        var response = path?.let { CorsHeaderProvider.fontFileMap[it] }
            ?.let {
                val localUri = "https://$STATIC_HOST/android-res/font/$it".toUri()
                headerProvider.resolver?.a(localUri)?.apply {
                    // The MIME type comes from the requested path's extension, e.g. ".ttf" gives
                    // "font/ttf" and ".otf" gives "font/otf".
                    path?.let { p -> setMimeType("font/" + p.substringAfterLast('.')) }
                }
            }
        response?.let {
            val corsHeaders = headerProvider.corsHeaders()
            // Headers already on the resolved response are kept, and putAll overwrites any that
            // share a name with the CORS entries.
            if (it.responseHeaders != null) {
                it.responseHeaders.putAll(corsHeaders)
            } else {
                it.responseHeaders = corsHeaders
            }
        }
        return response
    }
	
}
