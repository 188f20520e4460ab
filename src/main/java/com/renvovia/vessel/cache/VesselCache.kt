/*
 * Holds process-wide state for the offline page cache and the helpers that read and match it.
 * refreshManifest records the sub directory and environment. At most once a minute unless forced,
 * it then creates a fresh OfflineRingBuffer and queues a download of manifest.json into the cache
 * directory. CacheLoader later reads that file, filters it with applyEnvFilter, matches pages with
 * matchRule and fills interceptBeans through loadIntercept. triggerOffline asks the current ring
 * buffer to sync the manifest for a page, throttled per path prefix through pageTimestamps; of the
 * collection fields, only interceptBeans is a concurrent map.
 */
package com.renvovia.vessel.cache

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.VesselUtils
import com.renvovia.vessel.bean.ManifestBean
import com.renvovia.vessel.http.HttpDownloader
import files.FileDeleter
import app.vessel.serial.ProjectInterceptionBean
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.offline.OfflineRingBuffer
import org.json.JSONObject
import app.script.ScriptStore
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object VesselCache {
    /**
     * Replaced by a new instance on each refresh that passes the throttle; triggerOffline does
     * nothing while it is null.
     */
    var offlineTrigger: OfflineRingBuffer? = null
    /**
     * cacheSubDir and env are read by every CacheLoader to build its cache directory, so loaders
     * created before refreshManifest sets them use the bare cache root.
     */
    var cacheSubDir: String? = null
    var env: String? = null
    var manifest: ManifestBean? = null
    /**
     * Time in milliseconds of the last refresh that queued a download; set when the download is
     * queued, not when it finishes.
     */
    var lastRefreshTime = 0L
    /**
     * Last sync time per path prefix used by triggerOffline; cleared on every refreshManifest
     * call, including throttled ones.
     */
    val pageTimestamps = mutableMapOf<String, Long>()
    var configJson: JSONObject? = null
    /**
     * Interception data keyed by the appId string; written from the threads CacheLoader starts and
     * read back on the waiting thread.
     */
    val interceptBeans = ConcurrentHashMap<String, ProjectInterceptionBean>()
    /**
     * Lenient decoding with unknown keys ignored, used for vessel.json.
     */
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    }

    /**
     * segments[1] is the first real segment when the path starts with a slash; e.g. /shop/a/b with
     * shop in VesselUtils.pendingItems splits into "", shop, a, b and becomes /a/b, while a path
     * whose second segment is not listed comes back unchanged.
     */
    fun stripAppPrefix(path: String): String {
        val segments = path.split("/")
        if (segments.size >= 2 && VesselUtils.pendingItems.contains(segments[1])) {
            return segments.subList(2, segments.size).joinToString("/", prefix = "/")
        }
        return path
    }

    fun matchRule(rulePath: String, path: String): Boolean {
        if (rulePath.contains("**")) {
            val parts = rulePath.split("**")
            var from = 0
            for ((i, part) in parts.withIndex()) {
                // Empty pieces come from a leading, trailing or doubled **, so a rule of just **
                // matches any path.
                if (part.isEmpty()) continue
                val at = if (i == parts.lastIndex) path.lastIndexOf(part) else path.indexOf(part, from)
                if (at < from || (i == 0 && at != 0) || (i == parts.lastIndex && at + part.length != path.length)) {
                    return false
                }
                from = at + part.length
            }
            return true
        }

        // With single stars both sides must have the same number of non-empty segments, so a star
        // never spans a slash.
        if (rulePath.contains("*")) {
            // ruleParts holds the page path's segments and pathParts the rule's; they are compared
            // segment by segment.
            val ruleParts = ArrayList<String>()
            for (s in path.split("/")) {
                if (!TextUtils.isEmpty(s)) {
                    ruleParts.add(s)
                }
            }
            val segmentCount = ruleParts.size

            val pathParts = ArrayList<String>()
            for (s in rulePath.split("/")) {
                if (!TextUtils.isEmpty(s)) {
                    pathParts.add(s)
                }
            }
            if (pathParts.size != segmentCount) {
                return false
            }
            for (i in pathParts.indices) {
                val r = pathParts[i]
                val p = ruleParts[i]
                if (!r.contains("*")) {
                    if (r != p) return false
                } else {
                    // A star segment checks only its text before the first star and after the last
                    // star, each on its own; e.g. a*b accepts ab and axyzb.
                    val ends = r.split("*")
                    if (!p.startsWith(ends.first()) || !p.endsWith(ends.last())) return false
                }
            }
            return true
        }
        // Without stars the rule must equal the path exactly.
        return rulePath == path
    }

    /**
     * Returns null when the file is missing or Gson fails; parse errors are swallowed.
     */
    fun readManifest(manifestFilePath: String): ManifestBean? {
        var manifestBean: ManifestBean? = null
        val file = File(manifestFilePath)
        if (file.exists()) {
            val manifestContent = FileDeleter.readText(file)
            try {
                val gson = Gson()
                manifestBean = gson.fromJson(manifestContent, ManifestBean::class.java)
            } catch (e: Throwable) {
            }
        }
        return manifestBean
    }

    /**
     * Stores the decoded bean only when its appId matches the requested one; a missing or
     * unreadable vessel.json or a different appId leaves interceptBeans unchanged, and CacheLoader
     * reads that map afterwards.
     */
    fun loadIntercept(appId: String, projectPath: String) {
        val projectFile = File(projectPath + File.separator + "vessel.json")
        var serial: ProjectInterceptionBean? = null
        if (projectFile.exists()) {
            val content = FileDeleter.readText(projectFile)
            try {
                serial = json.decodeFromString<ProjectInterceptionBean>(content)
            } catch (e: Exception) {}
            if (appId == serial?.appId?.toString()) {
                serial?.let { interceptBeans.put(it.appId.toString(), it) }
            }
        }
    }

    /**
     * cacheSubDir, env and pageTimestamps are updated on every call, even when the refresh itself
     * is throttled.
     */
    fun refreshManifest(context: Context, manifestUrl: String, subDir: String?, environment: String?, mandatory: Boolean?) {
        cacheSubDir = subDir
        env = environment
        pageTimestamps.clear()

        val currentTime = System.currentTimeMillis()
        // Refreshes at most once per 60000 ms unless mandatory is true; a null mandatory counts as
        // false.
        if (currentTime - lastRefreshTime > 60000 || mandatory == true) {
            offlineTrigger = OfflineRingBuffer()
            val absolutePath = context.filesDir.absolutePath + File.separator + "vessel"
            // Same directory layout CacheLoader builds: filesDir/vessel/cache, then the sub
            // directory and environment when set.
            offlineTrigger!!.cacheDirPath = absolutePath + File.separator + "cache"

            if (!TextUtils.isEmpty(subDir)) {
                offlineTrigger!!.cacheDirPath = "${offlineTrigger!!.cacheDirPath}${File.separator}${subDir}"
            }
            if (!TextUtils.isEmpty(environment)) {
                offlineTrigger!!.cacheDirPath = "${offlineTrigger!!.cacheDirPath}${File.separator}${environment}"
            }

            val cacheDir = File(offlineTrigger!!.cacheDirPath)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            // The same traceId is sent in the start event and handed to the download callback.
            val traceId = UUID.randomUUID().toString()
            val nbEvent = NbEventBean(
                eventType = "callback",
                extend = mapOf<String, Any?>("action" to "manifest:load:start", "event" to "vApp:manifest", "body" to mapOf("url" to manifestUrl, "traceId" to traceId))
            )
            NBManager.getInstance().dispatchEvent(PageManager.pager, nbEvent)

            HttpDownloader.sharedInstance.enqueueDownload(
                manifestUrl,
                offlineTrigger!!.cacheDirPath ?: "",
                "manifest.json",
                ManifestDownloadCallback(manifestUrl, traceId, offlineTrigger!!)
            )
            lastRefreshTime = currentTime
        }
    }

    /**
     * Only env "env_test" filters; any other environment gets the manifest back unchanged. Entries
     * are grouped by appId and one is kept per group, preferring the isolation equal to the
     * x-env-tags header, then one without isolation, then the first. Kept entries without appName
     * are then dropped. E.g. two entries for one appId, one with isolation t1 and one with none,
     * under header t1, keep the t1 entry.
     */
    fun applyEnvFilter(originManifest: ManifestBean): ManifestBean {
        if (env == "env_test") {
            val envTag = ScriptStore.headers["x-env-tags"]
            val filtered = originManifest.appMeta
                .groupBy { it.appId }
                .values
                .mapNotNull {
                    group: List<ManifestBean.AppMeta> ->
                    // 优先匹配isolation
                    group.find { it.isolation == envTag }
                        // 次选无isolation
                        ?: group.find { it.isolation.isNullOrEmpty() }
                        // 第三选第一个
                        ?: group.firstOrNull()
                }
                .filter {
                    !it.appName.isNullOrEmpty()
                }

            // The result keeps the original hosts but takes the current time as lastUpdateTime.
            return ManifestBean(
                appMeta = filtered,
                hosts = originManifest.hosts,
                lastUpdateTime = System.currentTimeMillis().toString()
            )
        }
        return originManifest
    }

    /**
     * Does nothing unless the script flag vessel_offline_trigger_enable is true.
     */
    fun triggerOffline(pagePath: String) {
        val enable = ScriptStore.isTrue("vessel_offline_trigger_enable")
        if (!enable) return

        val stripped = stripAppPrefix(pagePath)
        var appIdPath = stripped
        // The throttle key is the path up to the first slash at index 6 or later; e.g. /abcdef/ghi
        // gives /abcdef, and a path with no such slash is its own key.
        val index = stripped.indexOf("/", 6)
        if (index > 0) {
            appIdPath = stripped.substring(0, index)
        }
        val lastTime = pageTimestamps[appIdPath] ?: 0L
        val now = System.currentTimeMillis()

        // Syncs at most once per 60000 ms per key, and the timestamp is recorded even when no ring
        // buffer or manifest exists, so such a call still starts the 60000 ms wait.
        if (now - lastTime > 60000) {
            offlineTrigger?.let {
                if (manifest != null && stripped.isNotEmpty()) {
                    it.syncManifest(manifest!!, 1, stripped)
                }
            }
            pageTimestamps[appIdPath] = now
        }
    }
}
