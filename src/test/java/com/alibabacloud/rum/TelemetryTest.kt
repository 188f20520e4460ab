package com.alibabacloud.rum

import android.app.Instrumentation
import android.os.Looper
import com.google.gson.JsonObject
import com.renvovia.business.util.CommonUtils
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Telemetry: the RUM SDK, started as the app's start-up starts it (CommonUtils.initCloudRum, once the
 * remote config's arms_config enables it on a launch from the launcher; on a first start the grey
 * config that runs the check comes before the remote config), fetches its config and
 * exports the app's start, the screens shown and their requests as spans to the backend's OTLP
 * exporter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TelemetryTest {

    private val kept = ShopTestApplication.backend.data().getAsJsonObject("telemetry").getAsJsonArray("spans")

    private fun exported(name: String): List<JsonObject> =
        synchronized(kept) { kept.map { it.asJsonObject }.filter { it["name"].asString == name } }

    private fun attribute(span: JsonObject, key: String): String? = span.getAsJsonObject("attributes")[key]?.asString

    @Before
    fun startsAfresh() {
        // A launch of another test class in this JVM may have started the SDK already.
        CommonUtils.rumInitialized = false
        synchronized(kept) { while (kept.size() > 0) kept.remove(0) }
    }

    @Test
    fun theStartTheScreenShownAndItsRequestsAreExported() {
        CommonUtils.initCloudRum(RuntimeEnvironment.getApplication())
        val search = AppStarter.open("feature_goods/search_activity")
        // The user leaves the app: the search page stops, and its view ends.
        Instrumentation().callActivityOnPause(search)
        Instrumentation().callActivityOnStop(search)
        val searchView = { exported("view").firstOrNull { attribute(it, "view.name") == search.javaClass.name } }
        val deadline = System.currentTimeMillis() + 15_000
        while (searchView() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(kept.toString(), searchView() != null)
        assertEquals("cold", attribute(exported("application_start").single(), "app.start.type"))
        assertTrue(exported("resource").any { attribute(it, "http.url")!!.startsWith(ShopTestApplication.backend.baseUrl() + "n/api/buyer/sr/") })
        assertTrue(synchronized(kept) { kept.all { it.asJsonObject["app"].asString == "ARMS_APP_ID" } })
    }
}
