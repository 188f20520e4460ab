package com.renvovia.vessel.cache

import app.offline.OfflineRingBuffer
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.http.HttpCallback
import java.io.File

/**
 * Once manifest.json of a refresh is downloaded, reads it, keeps it (env-filtered) as the current
 * manifest and lets the offline trigger fetch the packages it lists; the end or failure is
 * reported with the refresh's traceId.
 */
class ManifestDownloadCallback(
    private val manifestUrl: String,
    private val traceId: String,
    private val offlineTrigger: OfflineRingBuffer
) : HttpCallback {

    override fun onError(msg: String) {
        report("manifest:load:fail", msg)
    }

    override fun onComplete() {
        val manifest = VesselCache.readManifest(offlineTrigger.cacheDirPath + File.separator + "manifest.json") ?: run {
            report("manifest:load:fail", "manifest unreadable")
            return
        }
        val filtered = VesselCache.applyEnvFilter(manifest)
        VesselCache.manifest = filtered
        report("manifest:load:end", null)
        offlineTrigger.syncManifest(filtered, 0, "")
    }

    private fun report(action: String, reason: String?) {
        val body = mapOf("url" to manifestUrl, "traceId" to traceId, "reason" to reason)
        val bean = NbEventBean(eventType = "callback", extend = mapOf<String, Any?>("action" to action, "event" to "vApp:manifest", "body" to body))
        NBManager.getInstance().dispatchEvent(PageManager.pager, bean)
    }
}
