package app.vessel.web

import android.webkit.WebView

/**
 * Told when a vessel page has finished loading.
 */
interface PageCallback {
    fun onPageFinished(view: WebView?, url: String?)
}
