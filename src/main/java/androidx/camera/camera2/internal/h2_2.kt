package androidx.camera.camera2.internal

import android.content.Context
import android.webkit.WebView
import app.vessel.bridge.JsBridgeRegistry
import app.vessel.bridge.JsInterfaceHook
import com.renvovia.vessel.component.bridge.dsbridge.DSBridgeDelegate
import com.renvovia.vessel.component.bridge.vbridge.VInterface
import com.renvovia.vessel.view.SystemWebView
import vessel.bridge.BridgeHolder
import vessel.web.OfflineWebViewClient
import vessel.web.VesselEngine

/**
 * The web engine of a vessel page: its SystemWebView and the bridge that carries the page's calls
 * to the native interfaces it was built with.
 */
class h2_2(
    /** The context the WebView was built on. */
    @JvmField val a_4: Context,
    @JvmField val b: VInterface?,
    @JvmField val c: JsInterfaceHook?,
    /** The native methods registered for the page. */
    @JvmField val d: JsBridgeRegistry?,
    webView: SystemWebView,
) : VesselEngine {

    /** The page's WebView. */
    @JvmField
    val e: SystemWebView = webView

    /** The bridge between the page's JavaScript and the native interfaces. */
    @JvmField
    val f: DSBridgeDelegate = DSBridgeDelegate(a_4, BridgeHolder(this))

    val webView: SystemWebView
        get() = e

    val bridge: DSBridgeDelegate
        get() = f

    init {
        f.addInterfaces(listOfNotNull(d, c, b))
        webView.setOnWebViewEventListener(BridgeHolder(this))
    }

    fun e(): JsBridgeRegistry? = d

    fun f(): WebView = e

    fun g(): OfflineWebViewClient = e.vesselWebViewClient

    /** Holds the meta values handed to the page. */
    fun getGlobalParams(): OfflineWebViewClient = e.vesselWebViewClient

    /** Drops pending bridge callbacks and destroys the WebView. */
    fun b() {
        f.destroyAllCallbacks()
        e.removeJavascriptInterface(DSBridgeDelegate.INTERFACE_NAME)
        e.destroy()
    }
}
