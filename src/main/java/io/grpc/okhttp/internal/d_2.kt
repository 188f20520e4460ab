package io.grpc.okhttp.internal

import android.net.Uri
import android.webkit.WebResourceResponse
import webasset.AssetLoaderEntry

/**
 * Serves local files to a WebView: a request whose host and path prefix match one of [entries]
 * is answered by that entry's handler; any other request gets null and loads from the network.
 */
class d_2(private val entries: List<AssetLoaderEntry>) {

    /** The local response for [url], or null when no entry serves it. */
    fun a(url: Uri): WebResourceResponse? {
        for (entry in entries) {
            val path = entry.match(url) ?: continue
            val response = entry.handler.handle(path)
            if (response != null) return response
        }
        return null
    }
}
