/*
 * Sets up a WebView for vessel pages: it turns on JavaScript, DOM storage and file access, builds
 * a custom user agent, and installs the offline web client and the fullscreen chrome client. The
 * constructor applies the settings and then calls the open initWebView, so an override of it or of
 * getNetworkType runs before the subclass's own properties are initialized. Before reloading,
 * reload clears pending bridge callbacks.
 */
package com.renvovia.vessel.view

import android.annotation.SuppressLint
import android.os.Build
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.script.ScriptStore
import com.renvovia.vessel.VesselUtils
import com.renvovia.vessel.component.bridge.dsbridge.DSBridgeDelegate
import vessel.bridge.BridgeHolder
import vessel.listener.WebViewEventListener
import vessel.web.FullscreenChromeClient
import vessel.web.OfflineWebViewClient
import java.util.Locale

@SuppressLint("SetJavaScriptEnabled")
public open class SystemWebView @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private var onWebViewEventListener: WebViewEventListener? = null

    private lateinit var offlineWebViewClient: OfflineWebViewClient

    public open val vesselWebViewClient: OfflineWebViewClient
        get() = offlineWebViewClient

    public lateinit var vesselWebChromeClient: FullscreenChromeClient
        private set

    init {
        val settings = settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true

        // deviceLang comes from defaultLocale and falls back to empty. The user agent's locale
        // slot uses currentLocale instead, and prints "null" when that is null.
        val deviceLang = VesselUtils.defaultLocale?.toLanguageTag().orEmpty()
        val envName = VesselUtils.envName
        val originalLocaleLanguage = VesselUtils.currentLocale?.toLanguageTag()
        val androidVersion = Build.VERSION.RELEASE
        val brand = Build.BRAND.trim()
        val model = Build.MODEL.trim()
        var oldUa = settings.userAgentString
        // This strips the leading "Mozilla/5.0 (Linux; …; …)" block so the prefix built below does
        // not appear twice. If the system UA does not match, it is kept whole.
        val regex = Regex("^Mozilla/5.0 \\(Linux; .+?; .+?\\)")
        oldUa = oldUa.replace(regex, "").trim()
        val appVersion = VesselUtils.appVersion
        val appName = VesselUtils.appName
        // With an empty appVersion the value is shell:<name>/app/android/vessel; otherwise the
        // version goes in just before vessel.
        val shellInfo = if (appVersion.isEmpty()) {
            "shell:$appName/app/android/vessel"
        } else {
            "shell:$appName/app/android/$appVersion/vessel"
        }
        val uuidInfo = "fp:" + ScriptStore.store.get("prefs_uuid")

        // When envName is null or empty, the country comes from the default locale in upper case,
        // e.g. a default locale of en-US gives "US".
        var dynamicCountryInfo = envName
        if (dynamicCountryInfo.isNullOrEmpty()) {
            dynamicCountryInfo = VesselUtils.defaultLocale?.country?.uppercase(Locale.ROOT)
        }
        // This returns null here, so the user agent reads NetType/null unless a subclass overrides
        // getNetworkType.
        val currentNetworkType = getNetworkType()

        val baseUa = "Mozilla/5.0 (Linux; Android ${androidVersion}; ${originalLocaleLanguage}; ${brand}; ${model}) ${oldUa} NetType/${currentNetworkType} Platform/(country:${dynamicCountryInfo}; language:${deviceLang}; ${shellInfo}; ${uuidInfo})"

        settings.userAgentString = baseUa

        val context = VesselUtils.appContext
        // 在开发模式中, 开启WebView调试, 可以通过Chrome中的inspect进行调试
        setWebContentsDebuggingEnabled(VesselUtils.debugMode)

        initWebView()
    }

    public open fun getNetworkType(): String? {
        return null
    }

    /**
     * The two lateinit clients are assigned only here. An override that skips them makes later
     * reads of vesselWebViewClient or vesselWebChromeClient throw
     * UninitializedPropertyAccessException.
     */
    public open fun initWebView() {
        offlineWebViewClient = OfflineWebViewClient(context)
        vesselWebChromeClient = FullscreenChromeClient(context)
        this.webViewClient = offlineWebViewClient
        this.webChromeClient = vesselWebChromeClient
    }

    public fun setOnWebViewEventListener(listener: WebViewEventListener) {
        onWebViewEventListener = listener
    }

    public final override fun reload() {
        // 重新加载前清除积压的回调
        val listener = onWebViewEventListener
        if (listener != null) {
            // This requires the listener to be a BridgeHolder whose engine bridge is a
            // DSBridgeDelegate; otherwise a cast throws ClassCastException.
            val bridgeDelegate = (listener as BridgeHolder).engine.bridge as DSBridgeDelegate
            // Clearing the callbacks is routed through the bridge's main-thread runner, while
            // super.reload is called straight after.
            bridgeDelegate.runOnMainThread { bridgeDelegate.destroyAllCallbacks() }
        }
        super.reload()
    }

}
