/*
 * Resolves which cached offline app, if any, serves a given host and page path, and records the
 * match in its public fields. Construction computes the cache root and runs load at once, so
 * callers can read appMeta, matchedRule, versionDir, interceptorMap and ruleMap as soon as the
 * constructor returns. load takes VesselCache's shared manifest or reads one from disk, and checks
 * that the host is listed. It then finds the first app whose path rules match through
 * VesselCache.matchRule. When that app's version directory holds a verified file, it fetches the
 * app's interception data through VesselCache.loadIntercept and the shared interceptBeans map.
 */
package com.renvovia.vessel.cache

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.lzf.easyfloat.utils.a_2
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.bean.ManifestBean
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

class CacheLoader(
    context: Context,
    host: String,
    pagePath: String,
    val matcher: a_2
) {
    var host: String
    var pagePath: String
    /**
     * Set together with matchedRule from the first matching app entry; both stay null when the
     * host is not listed or no rule matches.
     */
    var appMeta: ManifestBean.AppMeta? = null
    var matchedRule: String? = null
    /**
     * Points to online/<appId lowercased>/<version> under cacheDir, but only when that directory
     * exists; a match with no such directory leaves it null.
     */
    var versionDir: File? = null
    /**
     * Both maps come from the matched app's interception bean (its pages and rsmap) and are filled
     * only when the version directory holds a file named verified.
     */
    var interceptorMap: Map<String, String>? = null
    var ruleMap: Map<String, String>? = null
    val cacheDir: String

    init {
        this.host = host
        // Stored without the leading app segment that stripAppPrefix removes, so rules are matched
        // against the shortened path.
        this.pagePath = VesselCache.stripAppPrefix(pagePath)
        // Builds filesDir/vessel/cache, then appends the sub directory and environment when set;
        // refreshManifest builds the same path for its download, so manifest.json here is the file
        // it fetched.
        var root = context.filesDir.absolutePath + File.separator + "vessel" + File.separator + "cache"

        val subDir = VesselCache.cacheSubDir
        val env = VesselCache.env
        if (!TextUtils.isEmpty(subDir)) {
            root = root + File.separator + subDir
        }
        if (!TextUtils.isEmpty(env)) {
            root = root + File.separator + env
        }
        cacheDir = root
        // Runs last in init because load reads host, pagePath and cacheDir, which must already be
        // assigned.
        load()
    }

    fun load() {
        var manifest = VesselCache.manifest
        val cacheDir = this.cacheDir

        // A manifest read from disk below serves only this loader; VesselCache.manifest is not
        // assigned here.
        if (manifest == null) {
            manifest = VesselCache.readManifest("$cacheDir${File.separator}manifest.json")

            if (manifest == null) {
                // When manifest.json is missing or fails to parse, an event is dispatched to the
                // current pager before falling back to localManifest_v1.json.
                val nbEvent = NbEventBean(
                    eventType = "callback",
                    extend = mapOf<String, Any?>("action" to null, "event" to "manifest:empty"),
                    code = "app-feb0c2b4"
                )
                NBManager.getInstance().dispatchEvent(PageManager.pager, nbEvent)
                manifest = VesselCache.readManifest("$cacheDir${File.separator}localManifest_v1.json")
            }

            // The env filter is applied only to a manifest read from disk; a shared manifest is
            // used as it is.
            manifest?.let { original ->
                manifest = VesselCache.applyEnvFilter(original)
            }
        }

        val currentManifest = manifest
        val hostList = currentManifest?.hosts
        val currentHost = host
        val isHostMatched =
            !(hostList == null || (!hostList.contains(currentHost) && !hostList.any { listItem -> listItem == currentHost }))
        // A null manifest, a null host list or a host absent from the list ends loading with every
        // field left null.
        if (!isHostMatched) {
            return
        }
        if (currentManifest != null) {
            val appMetas = currentManifest.appMeta
            if (appMetas != null) {
                // forEach is inline, so the return inside the lambda leaves load itself: the first
                // app entry with a matching path wins even when its version directory is missing.
                appMetas.forEach { meta ->
                    val prefixedPagePath =
                        if (pagePath.startsWith("/")) pagePath else "/" + pagePath
                    val paths = meta.path

                    if (paths == null || paths.isEmpty()) {
                        // Path list empty, skip
                    } else {
                        val matched = paths.firstOrNull { candidate ->
                            if (TextUtils.isEmpty(candidate)) {
                                false
                            } else {
                                val rulePath = candidate ?: ""
                                // Only the path part of the rule URL is compared with the page path
                                if (TextUtils.isEmpty(rulePath)) {
                                    false
                                } else {
                                    // Only the path of the rule is used, so a rule written with a
                                    // scheme and host is compared by its path alone.
                                    val ruleUrlPath = Uri.parse(rulePath).path
                                    // A rule with no path part is not passed to matchRule and
                                    // instead matches only an empty page path.
                                    if (TextUtils.isEmpty(ruleUrlPath)) {
                                        TextUtils.isEmpty(prefixedPagePath)
                                    } else {
                                        VesselCache.matchRule(ruleUrlPath!!, prefixedPagePath)
                                    }
                                }
                            }
                        }
                        if (matched != null) {
                            matchedRule = matched
                            appMeta = meta
                            val dirSub = cacheDir + File.separator + "online" + File.separator + meta.appId.lowercase(
                                Locale.ROOT
                            ) + File.separator + meta.version
                            val dirFile = File(dirSub)
                            // File equality compares paths, so calling load again for the same
                            // version directory skips reloading the interception maps.
                            if (dirFile != versionDir && dirFile.exists() && dirFile.isDirectory) {
                                versionDir = dirFile
                                val verifiedFile = File(versionDir, "verified")
                                if (verifiedFile.exists()) {
                                    val appId = meta.appId
                                    var interceptBean = VesselCache.interceptBeans[appId]
                                    // The shared cache keyed by appId is checked first, so
                                    // vessel.json is read only while no bean is stored for that
                                    // app.
                                    if (interceptBean == null) {
                                        val latch = CountDownLatch(1)
                                        try {
                                            // loadIntercept runs on a new thread while this thread
                                            // waits on the latch, so load still returns only after
                                            // the interception data is in place.
                                            thread {
                                                VesselCache.loadIntercept(appId, dirSub)
                                                interceptBean = VesselCache.interceptBeans[appId]
                                                latch.countDown()
                                            }
                                            latch.await()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    // interceptBean stays null when loadIntercept stored nothing,
                                    // for example when vessel.json is missing or names another
                                    // appId, leaving both maps null.
                                    interceptorMap = interceptBean?.pages
                                    ruleMap = interceptBean?.rsmap
                                }
                            }
                            return
                        }
                    }
                }
            }
        }
    }

}
