/*
 * Receives the result of a JavaScript evaluation and acts on it according to kind. Kind 0 expects
 * key to be the page URL String, target a PreloadEntry that is also a VesselWebController, and
 * callback a PageCallback. Any other kind expects a Uri, an OfflineWebViewClient and a (String) ->
 * Unit. Fields that do not match their kind fail the casts with a ClassCastException at runtime.
 */
package com.renvovia.business.widget.webview

import android.net.Uri
import android.webkit.ValueCallback
import app.vessel.web.PageCallback
import app.vessel.web.PreloadEntry
import app.vessel.web.VesselWebController
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean
import vessel.web.OfflineWebViewClient

/**
 * 脚本执行结果回调。
 * kind 为 0 时上报 setPageUrl 结果，结果不为 "true" 则重新加载页面；
 * 其它情况上报注入结束的性能点，并把结果交给回调。
 */
class EvaluateCallback<T : Comparable<*>?>(
    val key: T,
    val target: Any?,
    val callback: Any?,
    val kind: Int,
) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        when (kind) {
            0 -> {
                val url = key as String
                val webView = target as PreloadEntry
                // The two maps are joined into one extend map holding ids, caller, result and url.
                val event = NbEventBean(
                    eventType = "callback",
                    extend = mapOf<String, Any?>("ids" to "setPageUrl:result", "caller" to "vessel:preload") + mapOf(
                        Pair("result", value),
                        Pair("url", url)
                    )
                )
                NBManager.getInstance().dispatchEvent(PageManager.pager, event)


                // evaluateJavascript hands back the script result JSON-encoded, so only a boolean
                // true arrives as "true"; null, "false" or "null" all reload the URL with the same
                // callback.
                if (value != "true") {
                    (webView as VesselWebController).loadUrlWithCallback(
                        url,
                        callback as PageCallback?
                    )
                }
            }
            else -> {
                val client = target as OfflineWebViewClient
                val pageUri = key as Uri?
                if (pageUri != null) {
                    // A null Uri skips the perf report but still passes the result on; a Uri with
                    // no path reports an empty path.
                    NBManager.getInstance().reportPerf(
                        NbPerfBean.newPagePerf(
                            "inject_VESSEL_META_end",
                            pageUri.path ?: "",
                            OfflineWebViewClient.currentPager().pageSessionId,
                            pageUri.toString()
                        )
                    )
                }
                val onResult = callback as ((String) -> Unit)?
                onResult?.invoke(value!!)
            }
        }
    }
}
