/*
 * Drives a web engine whose view is a SystemWebView. Loading a URL records its host and path in
 * the shared script config, then sets up the view's client with a cache loader, an asset loader
 * and an online mode before loading. Both load methods go through loadUrlWithCallback, and refresh
 * posts a ViewRunnable to the view's queue.
 */
package app.vessel.web

import android.content.Context
import android.net.Uri

import androidx.camera.camera2.internal.h2_2

import com.renvovia.vessel.cache.CacheLoader as CacheAdapter
import com.renvovia.vessel.view.SystemWebView

import app.script.ScriptStore as VesselConfig
import tasks.ViewRunnable

/**
 * vessel 专属操作
 */
class VesselWebController(context: Context, @get:JvmName("engineValue") val engine: h2_2) :
    PreloadEntry {

    override fun getEngine(): h2_2 = engine

    fun webEngine(): h2_2 {
        return engine
    }

    override fun loadUrl2(url: String?) {
        loadUrlWithCallback(url, null)
    }

    override fun loadUrlWithCallback(url: String?, callback: PageCallback?) {
        var url = url
        // A null url falls back to the localhost root, so a host and path can still be parsed.
        if (null == url) {
            url = "http://localhost/"
        }
        val uri = Uri.parse(url)
        VesselConfig.putConfig("prefs_host_name", uri.host)
        VesselConfig.putConfig("prefs_root_path", uri.path)
        // A null callback keeps whatever page listener the client already has.
        if (callback != null) {
            (engine.e as SystemWebView).vesselWebViewClient.pageListener = callback
        }

        val vesselWebViewClient =
            (engine.e as SystemWebView).vesselWebViewClient

        // Reads back the values just stored; when no value is found, the defaults localhost and /
        // are used.
        val domain = VesselConfig.store["prefs_host_name"] ?: "localhost"

        var root = VesselConfig.store["prefs_root_path"]
        if (root == null) {
            root = "/"
        }

        // The cache loader is only replaced when the offline-disable flag is not set; otherwise
        // the client keeps its existing loader.
        if (!VesselConfig.isTrue("vessel_offline_disable")) {
            vesselWebViewClient.cacheLoader =
                CacheAdapter(
                    vesselWebViewClient.context,
                    domain,
                    root,
                    com.lzf.easyfloat.utils.a_2(13)
                )
        }

        vesselWebViewClient.assetLoader =
            vesselWebViewClient.buildAssetLoader()

        vesselWebViewClient.onlineMode = VesselConfig.isTrue("new_vessel_inject")
        (engine.e as SystemWebView).loadUrl(url)
    }

    fun refresh() {
        val webView = engine.e as SystemWebView
        webView.post(ViewRunnable(webView, 15))
    }
}
