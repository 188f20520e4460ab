/*
 * Sends every WebView resource request to the asset loader and returns its response; a null
 * response lets the WebView load the URL normally.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import io.grpc.okhttp.internal.d_2

/**
 * 用来拦截请求的自定义WebViewClient,AssetLoaderEntry是资源加载的路径从assets
 */
class AssetWebViewClient(private val assetLoader: d_2) : WebViewClientCompat() {

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        val url = request.url
        return assetLoader.a(url)
    }
}
