/*
 * Starts the RUM SDK under Robolectric with its config fetched from the test backend, then reads
 * the spans that backend received from its telemetry.spans array. The array is emptied before each
 * test, and the spans the SDK kept on the device are dropped after each one. Each test drives one
 * situation: a screen going to the background and back, a crash on a worker thread, an app id the
 * config refuses, and OkHttp calls that succeed or fail. The assertions then look up the exported
 * spans by name and attribute.
 */
package com.alibabacloud.rum

import android.app.Activity
import com.google.gson.JsonObject
import com.renvovia.start.ShopTestApplication
import com.alibabacloud.rum.android.sdk.export.MemorySpanExporter
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

/** The RUM SDK's rules: cold and warm starts, crashes, an app that its config refuses, and the requests it traces. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class)
class TelemetryRulesTest {

    private val backend = ShopTestApplication.backend
    /**
     * A live array in the backend's data; every read and clear of it locks on the array itself.
     */
    private val kept = backend.data().getAsJsonObject("telemetry").getAsJsonArray("spans")

    /**
     * Copies the matching spans out under the lock, so callers can iterate the result freely.
     */
    private fun exported(name: String): List<JsonObject> =
        synchronized(kept) { kept.map { it.asJsonObject }.filter { it["name"].asString == name } }

    /**
     * Gives null when the span has no such attribute.
     */
    private fun attribute(span: JsonObject, key: String): String? = span.getAsJsonObject("attributes")[key]?.asString

    /**
     * The app id decides whether the backend's config accepts the app: ARMS_APP_ID is used where
     * spans must arrive, NO_SUCH_APP where they must not.
     */
    private fun start(appId: String) =
        AlibabaCloudRum.withAppID(appId).withConfigAddress(backend.baseUrl() + "RUM/config").start(RuntimeEnvironment.getApplication())

    private fun waitFor(done: () -> Boolean) {
        // Polls every 100 ms for up to 10 s and returns quietly on timeout, so the assertions that
        // follow report the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(100)
    }

    @Before
    fun clearsTheExports() {
        // Removes from the front one at a time until the array is empty.
        synchronized(kept) { while (kept.size() > 0) kept.remove(0) }
    }

    @After
    fun dropsWhatStayedOnTheDevice() {
        MemorySpanExporter.clearExportedSpans()
    }

    @Test
    fun theFirstStartIsColdAndAReturnFromTheBackgroundWarm() {
        start("ARMS_APP_ID")
        // setup() creates, starts and resumes the activity, which counts as the first (cold)
        // start.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // Stopping the only activity puts the app in the background; starting and resuming it
        // again is the return that should count as warm.
        screen.pause().stop()
        screen.start().resume()
        waitFor { exported("application_start").size >= 2 && exported("view").isNotEmpty() }

        assertEquals(listOf("cold", "warm"), exported("application_start").map { attribute(it, "app.start.type") })
        assertEquals(Activity::class.java.name, attribute(exported("view").single(), "view.name"))
    }

    @Test
    fun anUncaughtExceptionIsSentAsACrashAndHandedOnToThePreviousHandler() {
        val handedOn = AtomicReference<Throwable>()
        // Keeps the test runner's handler so the finally block can put it back.
        val harness = Thread.getDefaultUncaughtExceptionHandler()
        // Installed before the SDK starts, so the SDK finds this recorder as the previous handler
        // it must pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler { _, error -> handedOn.set(error) }
        try {
            start("ARMS_APP_ID")
            // join waits until the thread has died, by which point its uncaught exception has gone
            // through the default handler.
            Thread({ throw IllegalStateException("boom") }, "worker").apply { start(); join() }
            waitFor { exported("crash").isNotEmpty() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(harness)
        }

        val crash = exported("crash").single()
        assertEquals("boom", attribute(crash, "exception.message"))
        assertEquals("worker", attribute(crash, "thread.name"))
        assertTrue(crash["error"].asBoolean)
        // Shows that the SDK passed the crash on rather than swallowing it.
        assertEquals("boom", handedOn.get().message)
    }

    @Test
    fun anAppThatTheConfigRefusesKeepsItsSpansOnTheDevice() {
        start("NO_SUCH_APP")
        AlibabaCloudRum.setCustomException("vesselException", "renderProcessGone", "https://example.test/page")
        // Waits on the exporter that keeps spans on the device, since none should reach the
        // backend.
        waitFor { MemorySpanExporter.getExportedSpans().any { it.name == "exception" } }

        assertTrue(MemorySpanExporter.getExportedSpans().any { it.name == "exception" })
        // Allows time for a late export to arrive before asserting that none did; the array's text
        // is the failure message.
        Thread.sleep(1500)
        assertTrue(kept.toString(), exported("exception").isEmpty())
    }

    @Test
    fun eachTracedRequestCarriesItsTraceAndAFailedOneIsAnError() {
        start("ARMS_APP_ID")
        val sent = AtomicReference<Request>()
        // The network interceptor records each request as it goes out, headers included.
        val client = TrackInstrument.trackOkHttpBuilder(OkHttpClient.Builder().addNetworkInterceptor { chain ->
            sent.set(chain.request())
            chain.proceed(chain.request())
        })
        // The backend answers this unknown path with 404, as the assertion on http.status_code
        // expects.
        client.newCall(Request.Builder().url(backend.baseUrl() + "no/such/call").build()).execute().close()
        // Nothing listens on port 1, so the call fails with an IOException that runCatching keeps.
        val refused = runCatching { client.newCall(Request.Builder().url("http://localhost:1/closed").build()).execute() }
        waitFor { exported("resource").size >= 2 }

        assertTrue(refused.exceptionOrNull() is IOException)
        // W3C trace context headers begin with version 00 followed by a dash.
        assertTrue(sent.get().header("traceparent")!!.startsWith("00-"))
        // Keyed by URL so each request's span can be looked up.
        val requests = exported("resource").associateBy { attribute(it, "http.url") }
        assertEquals("404", attribute(requests.getValue(backend.baseUrl() + "no/such/call"), "http.status_code"))
        assertTrue(requests.getValue("http://localhost:1/closed")["error"].asBoolean)
    }
}
