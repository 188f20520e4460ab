package com.renvovia.business.widget.webview

import android.app.Activity
import android.app.DownloadManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.camera.camera2.internal.h2_2
import app.script.ScriptStore
import app.vessel.web.PreloadEntry
import app.vessel.web2.VesselWebUtils
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView
import com.renvovia.business.job.VesselJobHelper
import com.renvovia.business.jsbridge.BridgePage
import com.renvovia.business.jsbridge.CommonVesselInterface
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.vessel.bean.VesselPreloadItem
import com.renvovia.vessel.component.bridge.vbridge.VInterface
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebContainerTest {

    @Test
    fun opensTheBackendsPageWithTheAppsMetaAndLetsThePageDecideOnBack() {
        val page = BridgePage.open("help-center/home")

        // The container loads the backend's page with the app's sign-in parameters; the WebView's
        // part, fetching it, gets the data file's page.
        val url = shadowOf(page.webView).lastLoadedUrl
        assertTrue(url, url.startsWith(ShopTestApplication.backend.baseUrl() + "help-center/home?ub_token="))
        assertTrue(URL(url).readText().contains("<title>Help centre</title>"))
        assertEquals(View.VISIBLE, loading(page.activity.window.decorView)?.visibility)
        page.webView.webViewClient.onPageFinished(page.webView, url)
        page.settle()
        assertEquals(View.GONE, loading(page.activity.window.decorView)?.visibility)

        // The page reads the app's headers from the bridge.
        val meta = JSONObject(page.call("getVesselMeta").getString("data"))
        assertEquals("US", meta.getString("country-code"))
        assertEquals(false, meta.getBoolean("statusBarTransparent"))

        // A file the page links to is handed to the system's downloads.
        shadowOf(page.webView).downloadListener.onDownloadStart(url, "", "attachment; filename=help.pdf", "application/pdf", 10)
        val downloads = page.activity.getSystemService(DownloadManager::class.java)
        assertEquals(1, shadowOf(downloads).requestCount)

        // Back asks the page whether it handles back, then tells it; the page's yes closes the screen.
        page.activity.onBackPressed()
        page.call("_dsb.dsinit", "{}")
        page.settle()
        page.call("_dsb.returnValue", """{"data":{"id":1,"data":true,"complete":true}}""")
        page.settle()
        assertFalse(page.activity.isFinishing)
        page.call("_dsb.returnValue", """{"data":{"id":2,"data":true,"complete":true}}""")
        page.settle()
        assertTrue(page.activity.isFinishing)
    }

    @Test
    fun aPageWhoseRendererTheSystemEndedIsTakenDownAndTheScreenStays() {
        val page = BridgePage.open("help-center/home")
        val ended = object : RenderProcessGoneDetail() {
            override fun didCrash() = false
            override fun rendererPriorityAtExit() = WebView.RENDERER_PRIORITY_BOUND
        }

        // The dead view can't be used again: it leaves the screen and is destroyed; only a crash
        // closes the screen.
        assertTrue(page.webView.webViewClient.onRenderProcessGone(page.webView, ended))
        assertNull(page.webView.parent)
        assertTrue(shadowOf(page.webView).wasDestroyCalled())
        assertFalse(page.activity.isFinishing)
    }

    @Test
    fun aBridgeClassTheCallerNamesIsBuiltWithTheScreenAndThePagesParameters() {
        val page = BridgePage.open("help-center/home&vessel_params=%7B%22from%22%3A%22cart%22%7D&ds_bridge_entity_class_name=" + PageBridge::class.java.name)

        val bridge = (page.activity.engine as h2_2).b as PageBridge
        assertSame(page.activity, bridge.activity)
        assertEquals("cart", bridge.params?.get("from"))
    }

    /** Opened without a page's url, the screen closes: it pauses and ends though it has no web view. */
    @Test
    fun aScreenOpenedWithoutAPageClosesAndPausesAndEndsWithoutOne() {
        val screen = Robolectric.buildActivity(CommonWebContainerActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()
        assertTrue(screen.get().isDestroyed)
    }

    /** A page that the app preloaded opens on the preloaded bridge: only that one listens on the event bus for the screen. */
    @Test
    fun aPreloadedPageLeavesOneBridgeOfTheScreenOnTheEventBus() {
        val preloaded = VesselWebUtils.createVesselController(RuntimeEnvironment.getApplication(), null)
        ScriptStore.orderedStore = linkedMapOf<VesselPreloadItem, PreloadEntry>(VesselPreloadItem("/help-center/home", listOf("/help-center/home")) to preloaded)
        val screen = AppStarter.open("vessel/vessel_common_container?vessel_url=https://m.urbanic.example/help-center/home") as CommonWebContainerActivity
        assertSame(preloaded.engine, screen.engine)

        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(EventBus.getDefault()) as Map<*, *>
        assertEquals(1, subscribers.keys.count { it is CommonVesselInterface && it.vesselHost === screen })
    }

    private fun loading(view: View): View? {
        if (view is UucLoadingView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) loading(view.getChildAt(i))?.let { return it }
        return null
    }
}

/** A page's own bridge, named to the container by its class. */
class PageBridge(val activity: Activity, val params: Map<*, *>?, val jobs: VesselJobHelper?) : VInterface {
    override fun getVesselMeta() = "{}"

    override fun onMessage(args: Any?) {}

    override fun gotoPage(args: Any?) {}
}
