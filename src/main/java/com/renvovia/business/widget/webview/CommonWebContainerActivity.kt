/*
 * Hosts one web page inside a native screen and connects it to the app's bridge objects. onCreate
 * reads the url and options from the intent extras and the url's query parameters, and turns a
 * relative url into an absolute one on the app domain. It then either reuses a preloaded web
 * controller or builds one with three bridge slots, lays out the status bar strip, the web view
 * and a loading spinner, and loads the url with meta headers. The screen registers itself in
 * WebContainerRegistry under its url, and onDestroy undoes the registration, the download receiver
 * and the bridge. onPause and onResume keep the pager's url and page name in step with the web
 * view, and the companion turns numeric path suffixes into plain ids and JSON into nested maps and
 * lists.
 */
package com.renvovia.business.widget.webview

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.internal.h2_2
import androidx.camera.camera2.internal.j_2
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.vessel.bridge.JsBridgeRegistry
import app.vessel.bridge.JsInterfaceHook
import app.annotation.CacheKey
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.bee.runner.DispatchRunnable as RunnerTask
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import com.renvovia.business.job.VesselJobHelper
import com.renvovia.business.jsbridge.BridgeHost
import com.renvovia.business.jsbridge.CommonJSInterface
import com.renvovia.business.jsbridge.CommonVesselInterface
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.R as CommonR
import com.renvovia.common.base.AbstractBaseActivity
import com.renvovia.common.util.ThreadPoolManager
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.theme.R as ThemeR
import com.renvovia.vessel.VesselUtils as VesselContext
import com.renvovia.vessel.component.bridge.dsbridge.DSBridgeDelegate
import com.renvovia.vessel.component.bridge.vbridge.VInterface
import com.renvovia.vessel.view.SystemWebView
import com.xiaojinzi.component.anno.RouterAnno
import app.network.VibrationCompat
import app.ui.util.ViewUtils as AppDomain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.script.ScriptStore
import app.tracking.EventTracker
import app.upload.VideoUploadViewModel
import vessel.web.VesselEngine
import app.vessel.web.PreloadEntry
import app.vessel.web.VesselWebController
import app.vessel.web2.VesselWebUtils
import java.lang.reflect.Constructor
import java.util.LinkedHashMap
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Routes to host "vessel", path "vessel_common_container" open this screen; the extras vessel_url,
 * biz_data, vessel_params, router_origin_url and ds_bridge_entity_class_name drive onCreate.
 */
@RouterAnno(
    host = "vessel",
    path = "vessel_common_container"
)
@CacheKey("")
class CommonWebContainerActivity : AbstractBaseActivity(), BridgeHost {
    /**
     * Assigned only when onCreate received a non-empty url; loadUrl and reload cast it without an
     * isInitialized check, so they need that branch to have run.
     */
    private lateinit var vesselWebView: PreloadEntry
    /**
     * Starts as the vessel_url extra and is replaced by the absolute url with auth params; that
     * final value is the WebContainerRegistry key in both onCreate and onDestroy.
     */
    private var vesselUrl: String? = null
    /**
     * Parsed from the biz_data extra and sent to the page as the biz_data meta header.
     */
    private var bizData: JSONObject? = null
    /**
     * Defaults to "vessel" and is then replaced by the url path, normalized for app hosts; onPause
     * recomputes it from the web view's current url.
     */
    private var pagePath: String? = null
    /**
     * Created only when statusBarTransparent is not "true"; it sits above the web view, and
     * ImmersionBar colors it in setStatusBarColor.
     */
    private var statusBarView: View? = null
    private lateinit var container: FrameLayout
    /**
     * Created in onCreate after the controller exists; loadUrl hands it to the controller with
     * every load.
     */
    private var pageCallback: PageFinishedListener? = null
    /**
     * Non-null only after onCreate registered it for DOWNLOAD_COMPLETE; onDestroy unregisters it
     * only in that case.
     */
    private var downloadReceiver: DownloadCompleteReceiver? = null
    /**
     * Either the bridge registered with EventBus in onCreate or, on a preload hit, the preloaded
     * page's bridge; it receives forwarded activity results and is released in onDestroy.
     */
    private lateinit var commonVesselInterface: CommonVesselInterface
    /**
     * Stays false until the first onResume finishes, so the delayed web view task in onResume runs
     * only on later resumes.
     */
    private var resumed = false
    private var loadingView: UucLoadingView? = null
    /**
     * True when a preloaded controller was reused; onCreate then skips loadUrl and reports it as
     * is_preheat_html.
     */
    private var preheated = false
    /**
     * Keeps the appear perf event and the vessel:init tracking call to one each per screen
     * instance.
     */
    private var perfReported = false

    /**
     * From the transparentBackground query flag; it picks the translucent theme, clears the status
     * strip and web view background, and makes isMediaFetcher true.
     */
    private var transparentBackground = false
    /**
     * Raw pageAnimType query value, null when absent; "vertical" makes isMediaFetcher true and
     * "none" turns off the slide transition.
     */
    private var pageAnimType: String? = null
    /**
     * From the forbidBack query flag; while true, dispatchKeyEvent swallows the back key.
     */
    private var forbidBack = false
    /**
     * From the allowsBackForwardNavigationGestures flag; while true, back first steps through the
     * web view's history.
     */
    private var allowsBackForwardGestures = false

    /**
     * Obtained from ViewModelProvider, so the VesselJobHelper instances built in onCreate all
     * share one view model per screen.
     */
    private val viewModel: VideoUploadViewModel by lazy {
        ViewModelProvider(this).get(VideoUploadViewModel::class.java)
    }

    /**
     * Consumes both the down and up events of BACK while forbidBack is set, so onBackPressed never
     * runs; every other key goes through the normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK && forbidBack) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * onPause and onDestroy cast this result with a nullable cast, so a screen without a url gets
     * through them.
     */
    override fun getEngine(): VesselEngine? {
        // A screen opened without a url has no web view, hence no engine.
        return if (::vesselWebView.isInitialized) (vesselWebView as VesselWebController).getEngine() else null
    }

    override fun getPagePath(): String {
        // Falls back to "vessel" whenever pagePath is null.
        return pagePath ?: "vessel"
    }

    override fun getPageUrl(): String? {
        return pageUrl
    }

    override fun getTheme(): Resources.Theme {
        // The style is forced onto the base theme on every call; calls made before onCreate parses
        // the url see transparentBackground as false and get the opaque style.
        val theme = if (transparentBackground) {
            ThemeR.style.ThmNewBrandRenvoviaAppTranslucentTheme
        } else {
            ThemeR.style.ThmNewBrandRenvoviaAppTheme
        }
        val augmentedTheme = super.getTheme()
        augmentedTheme.applyStyle(theme, true)
        return augmentedTheme
    }

    override fun getVesselPager(): Pager {
        return pager
    }

    override fun hideLoading() {
        // No-op when the spinner was never created or is already hidden; onDestroy relies on that.
        if (loadingView != null && loadingView!!.visibility == View.VISIBLE) {
            loadingView!!.visibility = View.GONE
        }
    }

    override fun isMediaFetcher(): Boolean {
        // For example, a url with pageAnimType=vertical, or with transparentBackground=true, makes
        // this true.
        return (pageAnimType == "vertical") || transparentBackground
    }

    override fun loadUrl(url: String) {
        (vesselWebView as VesselWebController).loadUrlWithCallback(url, pageCallback)
    }

    override fun usesSlideTransition(): Boolean {
        // An absent parameter gives null, which is not "none", so sliding stays on by default.
        return pageAnimType != "none"
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10001 is not forwarded; every other result goes to the current bridge,
        // which may be the preloaded page's.
        if (requestCode == 10001) {
            @Suppress("UNUSED_VARIABLE")
            val appContext = VesselContext.appContext
        } else {
            commonVesselInterface.forwardActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The work runs on the main dispatcher. When gestures are allowed and the web view has
        // history, back goes one page back in the web view. Otherwise the page is asked through
        // the bridge whether it defines a JavaScript method "onEvent".
        CoroutineScope(EmptyCoroutineContext).launch {
            withContext(Dispatchers.Main) {
                if (allowsBackForwardGestures &&
                    ((getEngine() as h2_2).e as SystemWebView).canGoBack()
                ) {
                    ((getEngine() as h2_2).e as SystemWebView).goBack()
                } else {
                    // This method never calls super.onBackPressed; what happens to the screen is
                    // left to BridgeEventCallback, which gets the bridge delegate and this
                    // activity.
                    val rawEngine = (getEngine() as h2_2).f as DSBridgeDelegate
                    val testHandler = BridgeEventCallback(rawEngine, this@CommonWebContainerActivity)
                    rawEngine.callHandler("_hasJavascriptMethod", arrayOf<Any>("onEvent"), testHandler)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing or empty extra takes the url-less branch below.
        vesselUrl = intent.getStringExtra("vessel_url")
        val bizDataString = intent.getStringExtra("biz_data")
        if (bizDataString != null) {
            // The extra must be valid JSON; JSONObject throws JSONException otherwise, and nothing
            // here catches it.
            bizData = JSONObject(bizDataString)
        }
        pagePath = "vessel"

        // Only base setup and one posted runnable happen here: no web view, container, bridge or
        // receiver is created, so the lateinit fields stay unset.
        if (TextUtils.isEmpty(vesselUrl)) {
            super.onCreate(savedInstanceState)
            val view = window.decorView
            view.post(DispatchRunnable(this, 7))
        } else {
            // Any failure to lock the orientation is ignored, so the screen still opens without a
            // fixed orientation.
            try {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (th: Throwable) {
            }
            // The router's original url, when given, is what pageUrl and the pager report, while
            // the page itself loads vesselUrl.
            val routerOriginUrl = intent.getStringExtra("router_origin_url") ?: vesselUrl
            pageUrl = routerOriginUrl
            pager.url = routerOriginUrl
            val vesselUri = Uri.parse(vesselUrl)

            // Each flag is read in its own try, so a failure leaves only that flag at its default;
            // toBoolean is true only for "true" in any letter case.
            try {
                this.transparentBackground = vesselUri.getQueryParameter("transparentBackground")?.toBoolean() ?: false
            } catch (th: Throwable) {
            }

            try {
                this.pageAnimType = vesselUri.getQueryParameter("pageAnimType")
            } catch (th: Throwable) {
            }

            try {
                this.forbidBack = vesselUri.getQueryParameter("forbidBack")?.toBoolean() ?: false
            } catch (th: Throwable) {
            }

            try {
                this.allowsBackForwardGestures =
                    vesselUri.getQueryParameter("allowsBackForwardNavigationGestures")?.toBoolean() ?: false
            } catch (th: Throwable) {
            }

            // Null when the parameter is absent, so only an explicit true turns on single-page
            // mode later.
            val singlePageParam = try {
                vesselUri.getQueryParameter("singlePage")?.toBoolean()
            } catch (th: Throwable) {
                null
            }

            if (vesselUri.authority == null) {
                val vesselNewDomain = Uri.parse(AppDomain.getAppNewDomain())
                vesselUrl = Uri.Builder().scheme(vesselNewDomain.scheme).authority(vesselNewDomain.authority).path(
                    vesselNewDomain.path
                ).appendEncodedPath(
                    CommonUtils.stripLeadingSlash(CommonUtils.parseUriToString(vesselUri.getPath()))
                ).encodedQuery(vesselUri.getEncodedQuery()).fragment(vesselUri.getFragment()).toString()
            }
            // Auth params are added to both relative and absolute urls.
            vesselUrl = VesselWebUtils.appendAuthParams(vesselUrl)
            if (vesselUri.path != null) {
                // Paths on foreign hosts are kept as they are, while app-host or hostless paths go
                // through normalizePath, so "/pages/detail-123" gives page name "/pages/123".
                val path = if (vesselUri.host != null && !VesselWebUtils.isRenvoviaHost(vesselUri.host)) {
                    vesselUri.path
                } else {
                    CommonUtils.parseUriToString(normalizePath(vesselUri.path!!))
                }
                pagePath = path
                pager.pageName = path!!
            }

            val perfBean = NbPerfBean.newPagePerf(
                "vessel_page_create_start",
                pager.pageName,
                pager.pageSessionId,
                vesselUrl
            )
            NBManager.getInstance().reportPerf(perfBean)

            // This bridge gets its own VesselJobHelper. It is registered with EventBus before the
            // preload lookup so that a hit can swap it out.
            val vesselJobHelper = VesselJobHelper(this, viewModel)
            val commonVesselInterface = CommonVesselInterface(this, vesselJobHelper, this)
            EventBus.getDefault().register(commonVesselInterface)
            this.commonVesselInterface = commonVesselInterface
            // use common  h5  preload   ========================================
            val vesselWebUrl = vesselUrl
            val vesselWebUri = Uri.parse(vesselWebUrl)

            // Looks up a preloaded controller for the final url with auth params; a non-null
            // result means no new controller is built and no load is started below.
            val cachePreloadEntry = VesselWebUtils.hitPreloadCache(vesselWebUri, this, this, pageCallback)

            val vesselWebController: PreloadEntry

            if (cachePreloadEntry != null) {
                preheated = true
                // Only an engine interface of type CommonVesselInterface replaces the bridge;
                // anything else keeps the fresh registration.
                val jsInterface = (cachePreloadEntry as VesselWebController).getEngine().e()
                if (jsInterface is CommonVesselInterface) {
                    // The preloaded page's bridge takes the place of the one registered above.
                    EventBus.getDefault().unregister(commonVesselInterface)
                    this.commonVesselInterface = jsInterface
                }
                vesselWebController = cachePreloadEntry
            } else {
                // An optional bridge entity class named by the caller replaces each default interface it implements
                val vesselParams = intent.getStringExtra("vessel_params")
                // vessel_params is converted into nested maps and lists by jsonToMap; invalid JSON
                // throws JSONException.
                val vesselJSInterface = CommonJSInterface(
                    this,
                    if (vesselParams != null) jsonToMap(JSONObject(vesselParams)) else null,
                    VesselJobHelper(this, viewModel),
                    this
                )
                val className = intent.getStringExtra("ds_bridge_entity_class_name")

                // Public constructors are tried in this order: (Activity, Map, VesselJobHelper),
                // (Activity, Map), (Activity), then (Map). If calling the chosen one throws, the
                // no-arg constructor is tried. A missing class, or no usable constructor, falls
                // back to the default bridge.
                val dsBridgeEntity = if (!TextUtils.isEmpty(className)) {
                    val clazz = try { Class.forName(className!!) } catch (e: Exception) { null }
                    var constructor: Constructor<*>? = try { clazz?.getConstructor(Activity::class.java, Map::class.java, VesselJobHelper::class.java) } catch (e: Exception) { null }
                    if (constructor == null) constructor = try { clazz?.getConstructor(Activity::class.java, Map::class.java) } catch (e: Exception) { null }
                    if (constructor == null) constructor = try { clazz?.getConstructor(Activity::class.java) } catch (e: Exception) { null }
                    if (constructor == null) constructor = try { clazz?.getConstructor(Map::class.java) } catch (e: Exception) { null }
                    val newInstance = if (constructor != null) {
                        try {
                            constructor.newInstance(*bridgeArguments(constructor, vesselJSInterface))
                        } catch (e: Exception) {
                            try { clazz?.newInstance() } catch (e1: Exception) { null }
                        }
                    } else {
                        null
                    }
                    // The custom object is used in this slot only if it implements VInterface.
                    if (newInstance is VInterface) newInstance else vesselJSInterface
                } else {
                    vesselJSInterface
                }

                val vesselJSBridgeInterface = dsBridgeEntity

                // The hook slot's default is built the same way, from a second read of the same
                // extras.
                val vesselParams2 = intent.getStringExtra("vessel_params")
                val vesselHookInterface = CommonJSInterface(
                    this,
                    if (vesselParams2 != null) jsonToMap(JSONObject(vesselParams2)) else null,
                    VesselJobHelper(this, viewModel),
                    this
                )

                val className2 = intent.getStringExtra("ds_bridge_entity_class_name")
                // The same class is instantiated again, so a class that implements several slot
                // types yields a separate instance for each slot.
                val dsBridgeEntity2 = if (!TextUtils.isEmpty(className2)) {
                    val clazz = try { Class.forName(className2!!) } catch (e: Exception) { null }
                    var constructor: Constructor<*>? = try { clazz?.getConstructor(Activity::class.java, Map::class.java, VesselJobHelper::class.java) } catch (e: Exception) { null }
                    if (constructor == null) constructor = try { clazz?.getConstructor(Activity::class.java, Map::class.java) } catch (e: Exception) { null }
                    if (constructor == null) constructor = try { clazz?.getConstructor(Activity::class.java) } catch (e: Exception) { null }
                    if (constructor == null) constructor = try { clazz?.getConstructor(Map::class.java) } catch (e: Exception) { null }
                    val newInstance = if (constructor != null) {
                        try {
                            constructor.newInstance(*bridgeArguments(constructor, vesselHookInterface))
                        } catch (e: Exception) {
                            try { clazz?.newInstance() } catch (e1: Exception) { null }
                        }
                    } else {
                        null
                    }
                    // Used in the hook slot only if it implements JsInterfaceHook.
                    if (newInstance is JsInterfaceHook) newInstance else vesselHookInterface
                } else {
                    vesselHookInterface
                }
                val vesselJSHookInterface = dsBridgeEntity2

                val className3 = intent.getStringExtra("ds_bridge_entity_class_name")
                val dsBridgeEntity3 = if (!TextUtils.isEmpty(className3)) {
                    val clazz = try { Class.forName(className3!!) } catch (e: Exception) { null }
                    var constructor: Constructor<*>? = try { clazz?.getConstructor(Activity::class.java, Map::class.java, VesselJobHelper::class.java) } catch (e: Exception) { null }
                    if (constructor == null) constructor = try { clazz?.getConstructor(Activity::class.java, Map::class.java) } catch (e: Exception) { null }
                    if (constructor == null) constructor = try { clazz?.getConstructor(Activity::class.java) } catch (e: Exception) { null }
                    if (constructor == null) constructor = try { clazz?.getConstructor(Map::class.java) } catch (e: Exception) { null }
                    val newInstance = if (constructor != null) {
                        try {
                            // The arguments come from the hook default's parameters and job
                            // helper.
                            constructor.newInstance(*bridgeArguments(constructor, vesselHookInterface))
                        } catch (e: Exception) {
                            try { clazz?.newInstance() } catch (e1: Exception) { null }
                        }
                    } else {
                        null
                    }
                    // Used only if it implements JsBridgeRegistry; otherwise the slot gets the
                    // bridge registered with EventBus above.
                    if (newInstance is JsBridgeRegistry) newInstance else this@CommonWebContainerActivity.commonVesselInterface
                } else {
                    this@CommonWebContainerActivity.commonVesselInterface
                }

                vesselWebController = VesselWebUtils.createWebViewController(
                    this,
                    vesselJSBridgeInterface,
                    vesselJSHookInterface,
                    dsBridgeEntity3
                )
            }

            // 判断是否隐藏状态栏
            val statusBarTransparent =
                try {
                    // Read from the final url; only the exact value "true" matches, an absent
                    // parameter gives null, and a failed read counts as "false".
                    vesselWebUri.getQueryParameter("statusBarTransparent")
                } catch (e: Throwable) {
                    "false"
                }

            // Full-screen mode: the page draws under a transparent status bar, no strip view is
            // created, and the navigation bar is hidden; the meta flag lets the page know.
            if (statusBarTransparent == "true") {
                //  ****** 隐藏 状态栏 开始 ******//
                ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(true)
                    .navigationBarColor(CommonR.color.common_white)
                    .navigationBarDarkIcon(true)
                    .keyboardEnable(true)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init()

                (vesselWebController as VesselWebController).getEngine().getGlobalParams().putMeta(true, "statusBarTransparent")
            } else {

                // The strip is colored through setStatusBarColor, transparent for transparent
                // pages and white otherwise.
                statusBarView = View(this)

                if (transparentBackground) {
                    setStatusBarColor(android.R.color.transparent)
                } else {
                    setStatusBarColor(android.R.color.white)
                }

                (vesselWebController as VesselWebController).getEngine().getGlobalParams().putMeta(false, "statusBarTransparent")
            }

            //  ****** 隐藏 状态栏 结束 ******//

            val vesselWebController3 = resources.displayMetrics.scaledDensity
            (vesselWebController as VesselWebController).getEngine().getGlobalParams()
                .putMeta((ScreenUtils.getStatusBarHeight() / vesselWebController3 + 0.5f).toInt(), "statusBarHeight")
            this.vesselWebView = vesselWebController

            val frameLayout = FrameLayout(this)
            this.container = frameLayout

            pageCallback = PageFinishedListener(this)

            // super.onCreate runs only after the flags are parsed, so any theme lookup made during
            // base setup already sees transparentBackground.
            super.onCreate(savedInstanceState)
            val rawEngine = (vesselWebView as VesselWebController).getEngine().webView

            // Vertical stack of the optional strip over the web view, inside the container
            // FrameLayout; showLoading later adds the spinner to the container, centered on top.
            val linearLayout = LinearLayout(this).apply {
                this.orientation = LinearLayout.VERTICAL
            }
            statusBarView?.let {
                linearLayout.addView(it)
            }
            linearLayout.addView(rawEngine, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            container.addView(linearLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            if (transparentBackground) {
                rawEngine.setBackgroundColor(Color.TRANSPARENT)
            }

            this.setContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            // The container must exist before this call, because showLoading adds its spinner to
            // it.
            showLoading()

            val e2W = NbPerfBean.newPagePerf(
                "webview_load_url_start",
                pager.pageName,
                pager.pageSessionId,
                vesselUrl
            )
            NBManager.getInstance().reportPerf(e2W)
            // The meta headers add pre_path (the previous page's name, or null), biz_data and
            // is_preheat_html to the base headers.
            val headers = VesselWebUtils.buildRequestHeaders()
            val previousPager = pager.previousPager
            headers["pre_path"] = previousPager?.pageName
            headers["biz_data"] = bizData
            headers["is_preheat_html"] = preheated

            // A fresh controller starts loading first and then gets the meta; a preloaded one only
            // gets the meta.
            if (!preheated) {
                this.loadUrl(vesselUrl!!)
                (vesselWebView as VesselWebController).getEngine().getGlobalParams().putAllMeta(headers)
            } else {
                (vesselWebView as VesselWebController).getEngine().getGlobalParams().putAllMeta(headers)
            }

            // Light bar icons and a white navigation bar are set in both status bar modes.
            val windowInsetsControllerCompat = ViewCompat.getWindowInsetsController(window.decorView)
            windowInsetsControllerCompat?.isAppearanceLightStatusBars = true
            windowInsetsControllerCompat?.isAppearanceLightNavigationBars = true
            @Suppress("DEPRECATION")
            window.navigationBarColor = ContextCompat.getColor(this, android.R.color.white)

            (getEngine() as h2_2).f().setDownloadListener(DownloadStartListener(this))
            // Paired with the download listener set just above: the receiver gets the system's
            // DOWNLOAD_COMPLETE broadcast.
            downloadReceiver = DownloadCompleteReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                VibrationCompat.registerReceiver(this, downloadReceiver, intentFilter)
            } else {
                registerReceiver(downloadReceiver, intentFilter)
            }
            // Finishes every registered container showing the same path. This happens before this
            // screen registers itself below, so this screen is kept.
            if (singlePageParam == true) {
                val path = vesselUri.path
                if (!path.isNullOrEmpty()) {
                    val collect = WebContainerRegistry.collectByPath(vesselUri.path!!)
                    for (webContainer in collect) {
                        if (webContainer is Activity) {
                            webContainer.finish()
                        }
                    }
                }
            }

            // Keyed by the final vesselUrl; onDestroy unregisters with that same value.
            WebContainerRegistry.register(vesselUrl!!, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver, bridge and registry steps each check their own setup, so a url-less screen
        // skips what it never created.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver)
        }

        if (::commonVesselInterface.isInitialized) commonVesselInterface.release()

        if (vesselUrl != null) {
            WebContainerRegistry.unregister(vesselUrl!!, this)
        }

        hideLoading()

        val scriptStore = ScriptStore.orderedStore
        if (scriptStore == null || scriptStore.isEmpty()) {
            ThreadPoolManager.getInstance().submit(j_2(6))
        }
        (getEngine() as h2_2?)?.b()
    }

    override fun onPause() {
        super.onPause()
        // The web view may have moved on since creation, so the pager's url and page name are
        // refreshed from its current url, with the same path rule as onCreate.
        val pageUrl = (getEngine() as h2_2?)?.f()?.url
        this.pageUrl = pageUrl
        if (pageUrl != null) {
            pager.url = pageUrl
            val pageUri = Uri.parse(pageUrl)
            if (pageUri.path != null) {
                val path = if (pageUri.host != null && !VesselWebUtils.isRenvoviaHost(pageUri.host)) {
                    pageUri.path
                } else {
                    CommonUtils.parseUriToString(normalizePath(pageUri.path!!))
                }
                pagePath = path
                pager.pageName = path!!
            }
        }
        VesselWebUtils.notifyPageDisappear(this)
    }

    override fun onResume() {
        super.onResume()

        VesselWebUtils.injectVesselMeta(this)

        // The appear perf event and the vessel:init tracking call are sent only on the first
        // resume.
        if (!perfReported) {
            val perfBean = NbPerfBean.newPagePerf(
                "webview_view_did_appear",
                pager.pageName,
                pager.pageSessionId,
                vesselUrl
            )
            NBManager.getInstance().reportPerf(perfBean)
            perfReported = true

            EventTracker.sendCallbackLite(
                pager,
                "vessel:init",
                _buss = "app-b4c7ae8b",
            )
        }

        VesselWebUtils.notifyPageAppear(this)
        // Skipped on the first resume and on a url-less screen; later resumes post a task to the
        // web view after a 100 ms delay.
        if (resumed && ::vesselWebView.isInitialized) {
            val webView = (vesselWebView as VesselWebController).getEngine().webView
            webView.postDelayed(RunnerTask(4, this, webView), 100L)
        }
        resumed = true
    }

    /** A page bridge's constructor arguments by parameter type: this screen, the page's parameters, the job helper. */
    private fun bridgeArguments(constructor: Constructor<*>, jsInterface: CommonJSInterface): Array<Any?> =
        constructor.parameterTypes.map { when (it) { Activity::class.java -> this; Map::class.java -> jsInterface.params; else -> jsInterface.jobRunner } }.toTypedArray()

    /**
     * Binds ImmersionBar to the strip view; colorRes is a color resource id such as
     * android.R.color.white.
     */
    fun setStatusBarColor(colorRes: Int) {
        val contentView = statusBarView
        ImmersionBar.with(this)
            .statusBarView(contentView)
            .statusBarDarkFont(true)
            .statusBarColor(colorRes)
            .navigationBarColor(CommonR.color.common_white)
            .navigationBarDarkIcon(true)
            .keyboardEnable(true)
            .init()
    }

    override fun reload() {
        (vesselWebView as VesselWebController).refresh()
    }

    override fun showLoading() {
        // The spinner is built once and added centered on the container; later calls only turn a
        // GONE spinner back to VISIBLE.
        if (loadingView == null) {
            val loadingView = UucLoadingView(this, null).apply {
                mode = 2
            }
            this.loadingView = loadingView
            container.addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        if (loadingView != null && loadingView?.visibility == View.GONE) {
            loadingView?.visibility = View.VISIBLE
        }
    }

    override fun finishActivity() {
        finish()
    }

    override fun getHostActivity(): AppCompatActivity {
        return this
    }

    companion object {
        @JvmStatic
        fun normalizePath(path: String): String {
            val slashIndex = path.indexOf("/", 6)
            return if (slashIndex >= 0 && slashIndex < path.length - 1) {
                val subPath = path.substring(slashIndex + 1)
                val number =
                    Regex(".*-(\\d+)$").matchEntire(subPath)?.runCatching { groupValues[1] }?.getOrNull() ?: subPath
                "${path.substring(0, slashIndex)}/$number"
            } else {
                path
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun jsonToMap(json: JSONObject): LinkedHashMap<String, Any?> {
            val keys = json.keys()
            val resultMap = LinkedHashMap<String, Any?>()
            keys.forEach { key ->
                when (val value = json.get(key)) {
                    is JSONArray -> {
                        // The array is wrapped in a temporary object keyed by index strings so
                        // each element takes the same conversion path, and only the values are
                        // kept as the list.
                        resultMap[key] = jsonToMap(
                            JSONObject(
                                (0 until value.length()).associate { i -> i.toString() to value.get(i) }
                            )
                        ).values.toList()
                    }
                    is JSONObject -> {
                        resultMap[key] = jsonToMap(value)
                    }
                    // json.get returns JSONObject.NULL for an explicit JSON null, which becomes a
                    // real null in the map.
                    JSONObject.NULL -> {
                        resultMap[key] = null
                    }
                    else -> {
                        resultMap[key] = value
                    }
                }
            }
            return resultMap
        }
    }
}
