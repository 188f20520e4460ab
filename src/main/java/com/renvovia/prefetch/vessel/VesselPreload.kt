/*
 * Preloads a web app page and a configured list of prefetch pages in hidden web views, and routes
 * prefetch URL lists to them. startPreloadVapp is the entry point: when enabled, it builds the
 * shared PreloadEntry once and loads the preload URL with request headers. It then sets hasPreload
 * and, two seconds later, reads a JSON config and creates one web view per configured item; each
 * is added to ScriptStore.orderedStore once its page finishes. sendPreloadMessage buffers URL
 * lists until hasPreload is set, then posts them over EventBus and dispatches a notification
 * event, or falls back to CommonPreloadUtil when disabled. resetPreloadStatus tears all of this
 * down so the cycle can run again.
 */
package com.renvovia.prefetch.vessel

import android.content.MutableContextWrapper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.a_2
import util.DensityUtils
import app.context.AppContext
import app.device.EnvManager
import app.script.ScriptStore
import app.ui.util.ViewUtils
import app.upload.VideoUploadViewModel
import app.vessel.web.PageCallback
import app.vessel.web.PreloadEntry
import app.vessel.web2.VesselWebUtils
import com.google.firebase.b_2
import com.google.gson.Gson
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.msg.MessageId
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.bean.VesselPreloadBean
import com.renvovia.vessel.bean.VesselPreloadItem
import com.renvovia.vessel.view.SystemWebView
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import vessel.VesselMessage

object VesselPreload {

    /**
     * URL lists received while hasPreload is false; resetPreloadStatus clears them.
     */
    internal val messages: MutableList<List<String>> =
        mutableListOf() // 预加载开始前收到的消息先缓存

    private const val prefetch_name = "notice_prefetch-api"

    /**
     * Created lazily by startPreloadVapp and reused until resetPreloadStatus sets it back to null.
     */
    private var vesselWebView: PreloadEntry? = null

    /**
     * Set after the first startPreloadVapp that passes the cookie manager check, even when
     * preloading is disabled, so the delayed config step is scheduled once per reset.
     */
    @Volatile
    private var hasPreload = false

    /**
     * Makes the config list build its web views at most once per reset.
     */
    @Volatile
    private var hasPreloadConfig = false

    /**
     * After one successful creation, later createVesselWebView calls skip the cookie manager
     * check.
     */
    private var webViewAvailableChecked = false


    fun startPreloadVapp(activity: AppCompatActivity, pager: Pager) {
        // WebView 不可用时不执行预请求
        if (hasPreload || !VesselWebUtils.ensureCookieManager(false)) return
        if (isEnabled()) {
            val videoUploadViewModel = ViewModelProvider(activity).get(
                VideoUploadViewModel::class.java
            )
            if (vesselWebView == null) {
                val cvi = VesselWebUtils.createVesselInterface(activity, videoUploadViewModel)
                cvi.setListenerCallback { }
                vesselWebView = VesselWebUtils.createWebViewController(
                    activity,
                    VesselWebUtils.createVesselJsInterface(activity, videoUploadViewModel),
                    VesselWebUtils.createJsInterface(activity, videoUploadViewModel),
                    cvi
                ).also { cvi.setEngine(it.getEngine()) }
            }
            val url = ViewUtils.getAppNewDomain() + "/_vapp_preload_/app"

            vesselWebView!!.getEngine().g().putAllMeta(VesselWebUtils.buildRequestHeaders())
            vesselWebView!!.loadUrl2(url)
        }
        // Set whether or not isEnabled passed, so the config step below still runs.
        hasPreload = true
        // 延迟处理原生预请求配置
        EnvManager.mainHandler.postDelayed({
            // The posted callback holds the activity until it runs two seconds later.
            processPreloadConfig(activity, pager)
        }, 2_000L)
    }

    /**
     * Releases the shared entry and every stored prefetch entry, and clears both flags and the
     * buffer, so startPreloadVapp can start over; the store map is emptied, not replaced.
     */
    fun resetPreloadStatus() {
        hasPreload = false
        hasPreloadConfig = false
        messages.clear()
        vesselWebView?.let {
            // 全局预加载取消订阅
            EventBus.getDefault().unregister(it.getEngine().b)
            it.getEngine().b()
            vesselWebView = null
        }
        val scriptStore = ScriptStore.orderedStore
        if (!scriptStore.isNullOrEmpty()) {
            // 全局preFetch取消订阅
            for ((_, entry) in scriptStore) {
                EventBus.getDefault().unregister(entry.getEngine().b)
                entry.getEngine().b()
            }
            ScriptStore.orderedStore!!.clear() // 清空
        }
    }

    /**
     * Example: urls ["a","b"] becomes the job payload {"url":["a","b"]}, while the notification
     * params carry the same array serialized to a string.
     */
    fun sendPreloadMessage(urls: List<String>) {
        if (isEnabled()) {
            if (!hasPreload) {
                messages.add(urls) // 预加载未开始，先缓存
            } else {
                val messageObj = JSONObject()
                val url = JSONArray()
                for (s in urls) {
                    url.put(s)
                }
                messageObj.put("url", url)
                // 通过 EventBus 发送预请求消息
                EventBus.getDefault().post(
                    VesselMessage(
                        MessageId.MSG_JOB,
                        prefetch_name,
                        messageObj.toString()
                    )
                )
                // 发送 vapp:preload 通知事件
                val stringStringMap = mapOf("url" to url.toString())
                val bean = NbEventBean(
                    eventType = "callback",
                    scene = "app-3f74f0ef",
                    extend = mapOf<String, Any?>("event" to "vapp:preload", "type" to "notification", "params" to stringStringMap)
                )
                // Dispatched to the current PageManager.pager, not to the pager passed into
                // startPreloadVapp.
                NBManager.getInstance().dispatchEvent(PageManager.pager, bean)
            }
        } else {
            CommonPreloadUtil.prefetchApiDataByExposure(urls)
        }

    }

    /**
     * 请求预加载配置，并处理预配置
     */
    private fun processPreloadConfig(activity: AppCompatActivity, pager: Pager) {
        // Until DensityUtils.configLoaded is true, the config is treated as empty and nothing is
        // preloaded.
        val configStr =
            if (DensityUtils.configLoaded) {
                a_2.h("event_vessel_preload_path_config", "key", "event_vessel_preload_path_config")?.value ?: ""
            } else {
                ""
            }
        processPreloadConfig(
            try {
                // Gson returns null for an empty string, and malformed JSON is caught as null;
                // either way the overload below does nothing.
                Gson().fromJson(
                    configStr, VesselPreloadBean::class.java
                )
            } catch (e: Throwable) {
                null
            }, activity, pager
        )
    }

    /**
     * 处理原生预请求配置表
     */
    fun processPreloadConfig(
        preloadBean: VesselPreloadBean?,
        activity: AppCompatActivity,
        pager: Pager
    ) {
        // Needs enable == true, a non-empty list and no earlier run since the last reset.
        if (preloadBean?.enable == true && !preloadBean.preloadList.isNullOrEmpty() && !hasPreloadConfig) {
            hasPreloadConfig = true
            val urlStoreMap = linkedMapOf<VesselPreloadItem, PreloadEntry>()
            for (item in preloadBean.preloadList!!) {
                addPreloadItem(activity, pager, item, urlStoreMap)
            }
            // The map is published before it has entries; they arrive as pages finish, so its
            // order is finish order, not config order.
            ScriptStore.orderedStore = urlStoreMap
        }
    }

    /**
     * 加载预请求页面
     */
    fun addPreloadItem(
        activity: AppCompatActivity, pager: Pager, preloadItem: VesselPreloadItem,
        map: MutableMap<VesselPreloadItem, PreloadEntry>
    ) {
        // A null result means WebView is unavailable, and the item is skipped without any retry.
        val webView = createVesselWebView(activity, pager)
        if (webView != null) {
            val url = ViewUtils.getAppNewDomain() + preloadItem.preloadPath
            // 设置请求头
            webView.getEngine().g().putAllMeta(
                VesselWebUtils.buildRequestHeaders()
            )
            // 页面加载完成后加入缓存
            webView.loadUrlWithCallback(url=url, pageCallback = object : PageCallback {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Only finished pages enter the map, and the cast here throws if the engine's
                    // view is not a SystemWebView.
                    map[preloadItem] = webView
                    (webView.getEngine().webView as SystemWebView).vesselWebViewClient.pageListener = null
                }

            })
        }
    }

    /**
     * Enabled only when the preload switch is on, the api-intercept disable switch is off, and the
     * light-app override does not apply. The override needs b_2.a enabled, a fitLevel that is
     * empty or contains the stored device level, and vesselPreloadDisabled == true. Example: with
     * both switches set to allow preloading, enabled true, an empty fitLevel and
     * vesselPreloadDisabled true, the result is false.
     */
    fun isEnabled(): Boolean {
        return DensityUtils.isSwitchOn("event_vessel_preload_enabled")
                // 轻应用启用且适配当前设备等级时，以其特性开关为准
                && !(b_2.a?.enabled == true
                && (b_2.a?.fitLevel.isNullOrEmpty()
                || b_2.a?.fitLevel?.contains(
                    AppCacheHelper.getStringPref(AppContext.getContext(), "k_device_level", null)
                ) == true)
                && b_2.a?.feature?.vesselPreloadDisabled == true)
                && !DensityUtils.isSwitchOn("disable_vessel_api_intercept") // 直接控制是否启用api拦截功能
    }

    /**
     * 5 * 60 * 1000 = 300000 milliseconds.
     */
    const val REFRESH_INTERVAL = 5 * 60 * 1000

    /**
     * 创建 vesselWebView
     */
    private fun createVesselWebView(activity: AppCompatActivity, pager: Pager): PreloadEntry? {
        // WebView 不可用时不初始化 WebView
        if (!webViewAvailableChecked && !VesselWebUtils.ensureCookieManager(false)) {
            return null
        }
        webViewAvailableChecked = true
        val viewModel = ViewModelProvider(activity)[VideoUploadViewModel::class.java]
        val cvi = VesselWebUtils.createVesselInterface(activity, viewModel)
        cvi.setListenerCallback { }
        // Unlike the shared entry, each prefetch view gets the activity wrapped in a
        // MutableContextWrapper.
        return VesselWebUtils.createWebViewController(
            context = MutableContextWrapper(activity),
            vInterface = VesselWebUtils.createVesselJsInterface(activity, viewModel),
            jsInterface = VesselWebUtils.createJsInterface(activity, viewModel),
            jsBridgeRegistry = cvi
        ).also {
            cvi.setEngine(it.getEngine())
        }
    }
}
