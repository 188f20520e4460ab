/*
 * Downloads files on one shared OkHttp client that runs at most three requests at a time, first
 * rewriting a configured CDN host in the URL when the switch is on. enqueueDownload checks its
 * input and may swap the host, sending an analytics event the first time a rewrite happens while
 * VesselUtils.loaded is false. It then enqueues the call through the Firebase Performance wrapper,
 * and a DownloadResponseCallback takes over completion from there. On bad input, or when a failure
 * occurs before enqueueing, onComplete is called directly, and the failure case is also reported
 * through reportDownloadFailure. The class also holds hooks that vessel pages use.
 */
package com.renvovia.vessel.http

import android.text.TextUtils
import com.bumptech.glide.ClientUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.http.client.HttpClientBuilder
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.VesselUtils
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

public class HttpDownloader {

    /**
     * Built once in init. The dispatcher caps both total and per-host concurrency at 3, so a
     * fourth download waits in the dispatcher queue until a slot frees.
     */
    val client: OkHttpClient
    private val pendingCalls = ConcurrentHashMap<String, Call>()

    public var initConfigCallbackOne: (() -> Unit)? = null

    public var initConfigCallbackTwo: (() -> Unit)? = null

    /** Fetches the images vessel pages ask for, through the app's image pipeline. */
    public var imageRequester: ImageRequester? = null

    /** Replays the pages' API calls through the app's HTTP stack. */
    public var preloadRequest: RequestBodyProvider? = null

    /** Bodies of the pages' POST calls, by trace id, until the call is replayed. */
    public val requestBodyMap: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * VesselUtils.appContext must be set before the first instance is created, or the !! throws
     * NullPointerException from inside sharedInstance's initializer.
     */
    init {
        val context = VesselUtils.appContext
        val builder = HttpClientBuilder(context!!)
        val okHttpClient = ClientUtils.createOkHttpClient(builder)
        // 设置最大并发数为3
        okHttpClient.dispatcher.maxRequests = 3
        okHttpClient.dispatcher.maxRequestsPerHost = 3
        client = okHttpClient
    }

    public fun enqueueDownload(
        url: String?,
        dirPath: String,
        fileName: String?,
        callback: HttpCallback
    ) {
        // A null or empty url, or an empty dirPath, sends no request; only onComplete is called,
        // so waiting callers are released without any onError.
        if (url.isNullOrEmpty() || TextUtils.isEmpty(dirPath)) {
            callback.onComplete()
            return
        }

        // 目标地址需要交给下载回调共享
        val targetUrl = Ref.ObjectRef<String>()
        targetUrl.element = url
        // The rewrite needs three things: the switch on, both hosts non-empty, and the url
        // containing replaceCdnHost. replace swaps every occurrence, so a url holding that host
        // twice gets both replaced.
        if (VesselUtils.cdnSwitchEnabled) {
            val staticHost = VesselUtils.replaceCdnHost
            val baseUrl = VesselUtils.targetCdnHost
            if (staticHost.isNotEmpty() && baseUrl.isNotEmpty()) {
                if (url.contains(staticHost)) {
                    targetUrl.element = url.replace(staticHost, baseUrl)

                    // 加个标记, 用于后续判断是否需要打点
                    if (!VesselUtils.loaded) {
                        VesselUtils.loaded = true
                        val bean = NbEventBean(
                            eventType = "callback",
                            extend = mapOf<String, Any?>("action" to null, "pid" to null),
                            code = "app-72e22ee0"
                        )
                        // This replaces the extend map given to the constructor, so the dispatched
                        // event carries only the switch state and the two hosts.
                        bean.extend = mapOf(
                            "forceSwitch" to VesselUtils.cdnSwitchEnabled.toString(),
                            "originHost" to staticHost,
                            "targetHost" to baseUrl,
                        )
                        NBManager.getInstance()
                            .dispatchEvent(PageManager.pager, bean)
                    }
                }
            }
        }

        if (VesselUtils.debugMode) {
            Objects.toString(targetUrl.element)
        }

        // If building the request, or creating or enqueueing the call, throws (a url that is no
        // http link), the failure is reported with scene "enqueue", passed to onError, and the
        // callback completes here, as the response callback does for a failed request. Once
        // enqueued, completion is left to the response callback.
        try {
            val request = Request.Builder()
                .url(targetUrl.element)
                .build()
            val call = client.newCall(request)
            // The response callback gets the rewritten url rather than the caller's, together with
            // the destination directory and file name.
            val responseCallback = DownloadResponseCallback(targetUrl.element, dirPath, fileName, callback)
            FirebasePerfOkHttpClient.enqueue(call, responseCallback)
        } catch (e: Exception) {
            reportDownloadFailure(targetUrl.element, dirPath, fileName, e, "enqueue")
            callback.onError(e.message ?: e.javaClass.name)
            callback.onComplete()
        }

    }

    public companion object {
        /**
         * One instance per process, created under a lock on first access, so every caller shares
         * its client and concurrency limits.
         */
        public val sharedInstance: HttpDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpDownloader()
        }

        /**
         * Builds a callback event with action download:fail and pid vessel:httpClient. It carries
         * the url, destination, file name, exception class, message and the failScene label, and
         * "enqueue" is the scene this file passes.
         */
        internal fun reportDownloadFailure(
            url: String?, destPath: String, fileName: String?, e: Exception, failScene: String
        ) {
            val bean = NbEventBean(
                eventType = "callback",
                extend = mapOf<String, Any?>() + mapOf(
                    "url" to url,
                    "destPath" to destPath,
                    "fileName" to fileName,
                    "reason" to e.javaClass.name,
                    "message" to e.message,
                    "failScene" to failScene
                ) + mapOf<String, Any?>("action" to "download:fail", "pid" to "vessel:httpClient")
            )
            NBManager.getInstance().dispatchEvent(PageManager.pager, bean)
        }

    }

}
