/*
 * Receives a script evaluation result and ignores its value; when a page URI was given, reports an
 * inject_vesseljs_end perf event with the URI path (empty if null), the current page session id
 * and the full URI.
 */
package vessel.web

import android.net.Uri
import android.webkit.ValueCallback

import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbPerfBean

class InjectEndCallback(
    val uri: Uri?,
    val mOfflineWebViewClient: OfflineWebViewClient,
) : ValueCallback<String?> {
    override fun onReceiveValue(s: String?) {
        if (uri != null) {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newPagePerf(
                    "inject_vesseljs_end",
                    uri.path ?: "",
                    OfflineWebViewClient.currentPager().pageSessionId, uri.toString()
                )
            )
        }
    }
}
