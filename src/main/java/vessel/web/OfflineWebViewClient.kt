/*
 * Serves a WebView's pages and resources from unpacked offline packages where it can, and
 * otherwise lets them load from the network. shouldInterceptRequest does most of the work. On each
 * main-frame request it resets the per-page flags and decides whether offline loading is switched
 * off. It then serves fonts, proxies images and listed API hosts through the shared downloader, or
 * maps the URL to a file under the cache loader's version directory. Page meta, made of metaParams
 * plus session ids, is built into a script that goes into served HTML, is evaluated after load, or
 * is embedded in an error page. Performance marks and hit/miss events are reported around the
 * matching.
 */
package vessel.web

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.work.impl.x_2

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.widget.webview.EvaluateCallback
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.vessel.VesselUtils
import com.renvovia.vessel.cache.CacheLoader
import com.renvovia.vessel.cache.VesselCache
import downloader.HttpDownloaderProvider
import io.grpc.okhttp.internal.d_2
import app.script.ScriptStore
import app.vessel.web.PageCallback
import webasset.AssetLoaderEntry
import webasset.AssetPathHandler

import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap

/**
 * Subclasses can override buildAssetLoader, shouldFetchRemote and interceptFont, while the
 * WebViewClient callbacks themselves are final.
 */
open class OfflineWebViewClient(val context: Context) : WebViewClient() {

    /**
     * While null, no URL counts as a static resource, API proxying is skipped and the offline
     * lookup never hits.
     */
    var cacheLoader: CacheLoader? = null
    var assetLoader: d_2? = null

    /**
     * Reset on every main-frame request and set by onPageFinished; volatile because WebView calls
     * shouldInterceptRequest on a background thread, while page callbacks run on the UI thread.
     */
    @Volatile var pageInjected = false
    /**
     * Set at the first ".js" request of a page so SwitchRunnable is posted once per page.
     */
    @Volatile var jsRequested = false
    /**
     * Recomputed for each main-frame request and kept for that page's subresources.
     */
    var offlineOff = false
    var pageListener: PageCallback? = null

    var mainFrameUrl: Uri? = null
    /**
     * When true, onPageFinished does not inject the package script and no SwitchRunnable is
     * posted. Instead the meta script is written into the served HTML, and a remote fetch may
     * replace a missed page.
     */
    var onlineMode = false
    /**
     * ConcurrentHashMap rejects null values, which is why putMeta and putAllMeta filter nulls.
     */
    val metaParams = ConcurrentHashMap<String, Any?>()
    var metaLabel = ""

    /**
     * A null value removes the key, so clearing a meta entry is done by passing null.
     */
    fun putMeta(value: Any?, key: String) { if (value != null) metaParams[key] = value else metaParams.remove(key) }

    /**
     * Unlike putMeta, a null value here leaves any existing entry untouched: {"a":1,"b":null}
     * stores a=1 and keeps a previous b.
     */
    fun putAllMeta(params: LinkedHashMap<String, Any?>) {
        val map = LinkedHashMap<String, Any>()
        for ((key, value) in params) {
            if (value != null) {
                map[key] = value
            }
        }
        metaParams.putAll(map)
    }

    /**
     * Each pair of path prefix and handler becomes an AssetLoaderEntry on a fixed domain, with the
     * false flag passed through; only "/assets/" is registered here.
     */
    open fun buildAssetLoader(): d_2 {
        val entries = listOf(
            androidx.core.util.Pair("/assets/", AssetPathHandler(context))
        )
        return d_2(entries.map {
            AssetLoaderEntry("assets.web.example", it.first, false, it.second)
        })
    }

    /**
     * Reports a start mark when a URL is known, then evaluates the package script and lets
     * InjectEndCallback handle the result; nothing is evaluated without a view or script.
     */
    fun injectPackage(view: WebView?, url: Uri?) {
        if (url != null) {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newPagePerf(
                    "inject_vesseljs_start",
                    url.path.orEmpty(),
                    currentPager().pageSessionId,
                    url.toString()
                )
            )
        }
        // Load the script on first use
        var script = ScriptStore.script
        // The script is loaded lazily on first use; if loading still leaves it null or empty, the
        // check below skips evaluation.
        if (script == null) {
            ScriptStore.loadScript(context)
            script = ScriptStore.script
        }
        if (!TextUtils.isEmpty(script) && view != null) {
            view.evaluateJavascript(
                "javascript:" + script,
                InjectEndCallback(
                    url,
                    this
                )
            )
        }
    }

    /**
     * Produces one script tag that first sets window.__VESSEL_META__ and then runs the package
     * script, ready for injectIntoHead.
     */
    fun buildMetaScript(): String {
        val metaJson = JSONObject(metaParams).apply {
            // Added after copying metaParams, so these session ids override any same-named keys
            // already in metaParams.
            put("pssid", currentPager().pageSessionId)
            put("sssid", x_2.l)
        }

        var script = ScriptStore.script
        if (script == null) {
            ScriptStore.loadScript(context)
            script = ScriptStore.script
        }

        return """<script>
            window.__VESSEL_META__ = $metaJson;
            $script
            </script>
            """.trimIndent()
    }

    /**
     * Defaults to false, so the remote fetch at the end of shouldInterceptRequest only runs in
     * subclasses that opt in.
     */
    open fun shouldFetchRemote(request: Uri?): Boolean = false

    /**
     * Reloads [view], or loads [url] in it when one is given, and runs [onLoaded] once that page
     * has finished; the page listener set before is kept and told first.
     */
    fun reloadWithCallback(view: WebView, url: String?, onLoaded: () -> Unit) {
        // The wrapper puts the previous listener back before delegating, so onLoaded fires for one
        // page finish only, and later finishes go straight to the previous listener.
        val previous = pageListener
        pageListener = object : PageCallback {
            override fun onPageFinished(view: WebView?, url: String?) {
                pageListener = previous
                previous?.onPageFinished(view, url)
                onLoaded()
            }
        }
        if (url == null) view.reload() else view.loadUrl(url)
    }

    /**
     * Returning null lets the WebView fetch the font itself.
     */
    open fun interceptFont(request: WebResourceRequest?, url: Uri): WebResourceResponse? = null

    /**
     * Evaluates only the meta assignment, without the package script; EvaluateCallback receives
     * failCallback to handle the evaluation result.
     */
    fun injectMeta(view: WebView?, url: Uri?, failCallback: ((String?) -> Unit)?) {
        if (url != null) {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newPagePerf(
                    "inject_VESSEL_META_start",
                    url.path.orEmpty(),
                    currentPager().pageSessionId,
                    url.toString()
                )
            )
        }

        val metaJson = JSONObject(metaParams).apply {
            put("pssid", currentPager().pageSessionId)
            put("sssid", x_2.l)
        }

        val script =
            """javascript:window.__VESSEL_META__ = $metaJson;"""
        view?.evaluateJavascript(
            script, EvaluateCallback(
                url,
                this,
                failCallback,
                1
            )
        )
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    /**
     * The package script is injected once per main-frame navigation, because
     * shouldInterceptRequest resets pageInjected. The listener is told right after evaluation
     * starts, since evaluateJavascript is asynchronous.
     */
    final override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (!onlineMode && !pageInjected) {
            pageInjected = true
            injectPackage(view, Uri.parse(url))
        }
        pageListener?.onPageFinished(view, url)
    }

    /**
     * Always returns true, so the renderer loss is treated as handled.
     */
    final override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Parent and URL are read before the view is removed and destroyed, because both are
        // needed afterwards.
        val parent = view?.parent
        val url = view?.url

        var crashed = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only a real crash finishes the host activity. The view is torn down in every case,
            // because it cannot be used once this method returns true.
            crashed = detail != null && detail.didCrash()

            val context = view?.context
            (parent as? ViewGroup)?.removeView(view)
            view?.destroy()

            // The host activity is finished only if the view was attached and its context is an
            // AppCompatActivity.
            if (crashed && parent != null && context is AppCompatActivity) {
                context.finish()
            }
        }

        // Pass the crash information to the registered render-process callback
        VesselUtils.startupCallback?.onRenderProcessGone(crashed, url)
        // On versions below O, crashed stays false and the view is left in place.
        return true
    }

    final override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // A null request gives a null URL that is not a main frame, so it falls through to the
        // branches that return null.
        val url = request?.url
        val isMainFrame = request?.isForMainFrame == true
        // A new main-frame navigation starts a fresh page, so all per-page flags are cleared here.
        if (isMainFrame) {
            mainFrameUrl = url
            jsRequested = false
            pageInjected = false
            if (url != null && url.isHierarchical) {
                // For example, "?offline_web_off=1" switches offline loading off; any other value,
                // or no parameter, switches it back on.
                offlineOff = url.getQueryParameter("offline_web_off") == "1"
            }
            // 本地配置开关：web_offline_off = true 时关闭离线包方案
            if (ScriptStore.configMap["web_offline_off"] == "true") offlineOff = true
        }

        val urlHost = url?.host
        val urlPath = url?.path

        // Posted to the view so SwitchRunnable runs on the UI thread; jsRequested keeps later
        // scripts of the same page from posting again.
        if (!onlineMode && !jsRequested && url != null && url.toString().endsWith(".js")) {
            jsRequested = true
            view?.post(SwitchRunnable(0, this, view))
        }

        // 判断离线包或者拦截资源文件
        if (isMainFrame) {
            // Start mark, paired with package_match_url_end after the matching below.
            NBManager.getInstance().reportPerf(
                NbPerfBean.newPagePerf(
                    "package_match_url_start",
                    mainFrameUrl?.path.orEmpty(),
                    currentPager().pageSessionId,
                    url?.toString()
                )
            )
        }

        // Matches the path's ending: "/static/app.css" is a resource, while "/api/list" is not; a
        // null path is tested as "/" and never matches.
        val isRes = cacheLoader?.let {
            (urlPath ?: "/").contains(Regex(".(png|jpg|gif|woff2?|eot|ttf|otf|svg|js|css|wasm)$"))
        } == true

        val urlStr = url?.toString()
        var metaScript: String? = null
        // Branch order matters: offlineOff wins over everything, and font URLs never reach the
        // image, API or offline lookups.
        var intercept: WebResourceResponse? = when {
            // 离线包开关关闭
            offlineOff -> {
                // Meta is still built when offline is off, so an error page or a remote page can
                // carry it.
                if (isMainFrame) {
                    metaParams["is_offline_package"] = false
                    metaScript = buildMetaScript()
                }
                null
            }
            // 字体拦截
            (urlStr?.endsWith(".otf") == true || urlStr?.endsWith(".ttf") == true
                    || urlStr?.endsWith(".woff") == true || urlStr?.endsWith(".woff2") == true) -> {
                // url cannot be null here because urlStr was derived from it and matched.
                interceptFont(request, url!!)
            }
            // Non-resource subrequests are proxied only for hosts listed in ScriptStore: images
            // for keySet hosts, API calls for keyView hosts.
            !isRes && !isMainFrame -> {
                if (url != null && urlHost != null && ScriptStore.keySet?.contains(urlHost) == true
                    && urlPath != null
                    && (urlPath.endsWith(".webp") || urlPath.endsWith(".jpg") || urlPath.endsWith(".jpeg") || urlPath.endsWith(".png"))
                ) {
                    // 图片
                    val mimeType = when {
                        urlPath.endsWith(".webp") -> "image/webp"
                        urlPath.endsWith(".jpg") -> "image/jpg"
                        urlPath.endsWith(".jpeg") -> "image/jpg"
                        urlPath.endsWith(".png") -> "image/png"
                        else -> "image/webp"
                    }
                    // A null stream leaves the response null and the WebView loads the image
                    // itself; the CORS header lets page scripts read the image.
                    HttpDownloaderProvider.getDownloader().imageRequester?.requestImage(url.toString())
                        ?.let {
                            WebResourceResponse(mimeType, null, it).apply {
                                responseHeaders = mapOf("Access-Control-Allow-Origin" to "*")
                            }
                        }
                } else if (url != null && urlHost != null && ScriptStore.keyView?.contains(urlHost) == true
                    && cacheLoader != null
                ) {
                    // 动态接口
                    val httpResponse = when (request!!.method) {
                        "POST" -> {
                            val traceId = request.requestHeaders["trace_id"]
                            val requestBody =
                                traceId?.let {
                                    HttpDownloaderProvider.getDownloader().preloadRequest?.getRequestBody(
                                        it
                                    )
                                }
                            // runCatching turns any exception from the request into null, which
                            // lets the WebView load normally.
                            if (requestBody == null) null else runCatching {
                                HttpDownloaderProvider.getDownloader().preloadRequest?.request(
                                    url.toString(), request.method, requestBody, request.requestHeaders
                                )
                            }.getOrNull()
                        }

                        "GET", "OPTIONS" -> runCatching {
                            HttpDownloaderProvider.getDownloader().preloadRequest?.request(
                                url.toString(),
                                request.method,
                                null, request.requestHeaders
                            )
                        }.getOrNull()

                        else -> null
                    }
                    httpResponse?.let {
                        val contentType = it.body?.contentType().toString()
                        // Headers are copied by name, so a repeated header keeps only its last
                        // value.
                        val headers = LinkedHashMap<String, String>()
                        for ((name, value) in it.headers) {
                            headers[name] = value
                        }
                        // An empty reason phrase is replaced with "OK" because WebResourceResponse
                        // requires a non-empty one.
                        WebResourceResponse(
                            contentType,
                            "UTF-8",
                            it.code,
                            if (TextUtils.isEmpty(it.message)) "OK" else it.message,
                            headers,
                            it.body?.byteStream()
                        )
                    }
                } else null
            }
            // 加载离线包
            else -> {
                // Reached for main frames and static resources, the two cases an offline package
                // can serve.
                val loader = cacheLoader
                var hit: Pair<String?, InputStream>? = null
                if (loader != null && url != null && urlHost != null) {
                    // The package is reloaded only when a main frame changes host or page path.
                    // The derived fields are cleared first so values from the previous package are
                    // not reused if load does not fill them.
                    if (isMainFrame && (loader.pagePath != urlPath || loader.host != urlHost)) {
                        with(loader) {
                            this.host = urlHost
                            this.pagePath = VesselCache.stripAppPrefix(urlPath ?: "/")
                            this.versionDir = null
                            this.appMeta = null
                            this.interceptorMap = null
                            this.ruleMap = null
                            load()
                        }
                    }
                    val versionDir = loader.versionDir
                    val interceptorMap = loader.interceptorMap
                    val ruleMap = loader.ruleMap
                    val appMeta = loader.appMeta
                    // All four values must be present after load; otherwise there is no hit and
                    // the network is used.
                    if (versionDir != null && interceptorMap != null && ruleMap != null && appMeta != null) {
                        val authority = url.authority ?: "localhost"
                        val path =
                            if (isMainFrame) loader.pagePath!! else urlPath ?: "/"

                        val pkgDir = File(versionDir, "www")
                        // 静态资源走本地文件匹配
                        val localFile: File? = if (isRes) {
                            // Static resources are looked up by their full URL string, and the
                            // mapped path is relative to the package's www directory.
                            val localPath = ruleMap[url.toString()]
                            if (!TextUtils.isEmpty(localPath)) File(pkgDir, localPath!!) else null
                        } else if (authority == loader.host) {
                            // 前缀匹配
                            var matchedRule = loader.matchedRule?.replace("*", "") ?: ""
                            if (matchedRule.endsWith("://")) {
                                matchedRule = matchedRule.substring(matchedRule.indexOf("://") + 3)
                            }
                            if (path.startsWith(matchedRule)) {
                                // A path ending in "." gets no file. "/" uses the "*" entry.
                                // Otherwise the last non-empty segment is the key: "/shop/detail/"
                                // looks up "detail" and then falls back to "*".
                                val localName = if (!path.endsWith(".")) {
                                    when (path) {
                                        "/" -> interceptorMap["*"]
                                        else -> {
                                            val key = path.split("/").last {
                                                !TextUtils.isEmpty(it)
                                            }
                                            interceptorMap[key] ?: interceptorMap["*"]
                                        }
                                    } ?: ""
                                } else ""

                                if (!TextUtils.isEmpty(localName)) File(pkgDir, localName) else null
                            } else null
                        } else null

                        // A missing file or a failed open simply means no hit.
                        if (localFile != null && localFile.exists()) {
                            localFile.toString()
                            url.toString()
                            val fInput = runCatching {
                                FileInputStream(localFile)
                            }.getOrNull()
                            if (fInput != null) {
                                // The MIME type comes from the matched path's extension and is
                                // null when the path has none, as with "/shop/detail".
                                val fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(path)
                                val mimeTypeFromExtension = MimeTypeMap.getSingleton()
                                    .getMimeTypeFromExtension(fileExtensionFromUrl)
                                hit = mimeTypeFromExtension to fInput
                            }
                        }
                    }
                }
                if (isMainFrame) {
                    // The hit flag is written before the meta script is rebuilt, so the script
                    // reports whether this page came from the package.
                    metaParams["is_offline_package"] = hit != null
                    metaScript = buildMetaScript()
                }

                if (hit == null) {
                    null
                } else {
                    val (mimeType, stream) = hit
                    // In online mode, the offline HTML is read fully so the meta script can be put
                    // into its head. On a read failure an event is reported and null is returned,
                    // so the WebView loads from the network.
                    if (isMainFrame && onlineMode) {
                        // 将页面元信息注入到离线包 HTML 中
                        try {
                            val html =
                                BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { it.readText() }
                            WebResourceResponse(
                                mimeType,
                                "UTF-8",
                                VesselUtils.injectIntoHead(html, metaScript).byteInputStream(Charsets.UTF_8)
                            )
                        } catch (e: Exception) {
                            NBManager.getInstance().dispatchEvent(
                                currentPager(),
                                NbEventBean("callback", extend = mapOf<String, Any?>("eventType" to null, "category" to null), code = "app-a4a42e84")
                            )
                            null
                        }
                    } else {
                        // The stream is handed over as is, and the WebView reads it.
                        WebResourceResponse(mimeType, "UTF-8", stream)
                    }
                }
            }
        }

        // 上报离线包命中情况
        if (isMainFrame) {
            NBManager.getInstance().reportPerf(
                NbPerfBean.newPagePerf(
                    "package_match_url_end",
                    mainFrameUrl?.path.orEmpty(),
                    currentPager().pageSessionId,
                    url?.toString()
                )
            )

            // The event reports "zip" whenever any branch produced a response for the main frame,
            // together with the loaded package's id, version and name.
            NBManager.getInstance().dispatchEvent(
                currentPager(),
                NbEventBean(
                    "callback",
                    extend = mapOf<String, Any?>() + mapOf(
                        "url" to url?.toString(),
                        "appId" to cacheLoader?.appMeta?.appId,
                        "version" to cacheLoader?.appMeta?.version,
                        "appName" to cacheLoader?.appMeta?.appName
                    ) + mapOf<String, Any?>("eventType" to "vApp:package:hit:" + if (intercept != null) "zip" else "nothing", "category" to "vApp"),
                    code = if (intercept != null) "app-b9a01b2d" else "app-89dc5c15"
                )
            )

            // The remote fetch only happens for a main frame in online mode, when nothing local
            // matched and a subclass allows it.
            if (onlineMode && intercept == null && shouldFetchRemote(url)) {
                val urlString = url.toString()
                var response: Response? = null
                try {
                    val request1 = Request.Builder()
                        .url(urlString)
                        .build()
                    val downloader = HttpDownloaderProvider.getDownloader()
                    val raw = FirebasePerfOkHttpClient.execute(downloader.client.newCall(request1))
                    // An unsuccessful response is closed at once and treated like a failed
                    // request.
                    if (raw.isSuccessful) response = raw else raw.close()
                } catch (e: IOException) { }

                if (response?.body != null) {
                    try {
                        val html =
                            response.body!!.string()
                        // Only type/subtype is kept, dropping parameters such as charset, and
                        // "text/html" is used when the body has no content type.
                        val mimeType = response.body!!.contentType()?.let {
                            "${it.type}/${it.subtype}"
                        } ?: "text/html"
                        return WebResourceResponse(
                            mimeType,
                            "UTF-8",
                            VesselUtils.injectIntoHead(html, metaScript).byteInputStream(Charsets.UTF_8)
                        )
                    } catch (e: IOException) {
                        // A body that cannot be read produces the error page rather than a blank
                        // load.
                        return errorResponse(
                            metaScript,
                            "IOException",
                            urlString
                        )
                    }
                }
                // Reached when the request threw or was unsuccessful, so the user sees the error
                // page instead of a normal network load.
                intercept = errorResponse(
                    metaScript,
                    "requestFailed",
                    urlString
                )
            }
        }

        return intercept
    }

    companion object {
        /**
         * An override pager, when set, wins over the regular one for all session ids and events.
         */
        @JvmStatic
        fun currentPager(): Pager =
            PageManager.pagerOverride ?: PageManager.pager

        /**
         * Reports a failure event whose category is errorType and adds the URL to its extras. It
         * then returns a static error page with metaLabel, the meta script passed in by callers,
         * put into its head; the page calls vessel.hideLoading().
         */
        @JvmStatic
        fun errorResponse(
            metaLabel: String?,
            errorType: String?,
            url: String?
        ): WebResourceResponse {
            val bean = NbEventBean("callback", extend = mapOf<String, Any?>("eventType" to null, "category" to errorType), code = "app-5861c479").apply {
                // The URL is merged into whatever extras the bean already holds.
                extend = extend.orEmpty() + mapOf("url" to url)
            }
            NBManager.getInstance().dispatchEvent(currentPager(), bean)
            return WebResourceResponse(
                "text/html",
                "UTF-8",
                VesselUtils.injectIntoHead(
                    """<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Load Error</title>
<style>
    body {
        font-family: sans-serif;
        background-color: #f8f8f8;
        color: #333;
        padding: 2em;
        text-align: center;
    }
    h1 {
        color: #d9534f;
    }
</style>
<script>vessel.hideLoading();</script>
</head>
<body>
    <h1>Error</h1>
    <p>Failed to load page</p>
    <p>Please return and try again</p>
</body>
</html>""", metaLabel
                ).byteInputStream(charset = Charsets.UTF_8)
            )
        }

    }
}
