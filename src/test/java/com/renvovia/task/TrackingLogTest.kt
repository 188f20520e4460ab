package com.renvovia.task

import android.os.Looper
import albedor.EventTracker
import com.renvovia.components.adapter.parseTrackingBean
import com.renvovia.library.bean.NbEventBean
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.task.worker.TrackingLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The old-style tracking log: an event tracked on the start is written to a log file and uploaded by WorkManager to the sites' tracking host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackingLogTest {

    private fun loggedCategories(): List<String?> =
        ShopTestApplication.backend.data().getAsJsonArray("trackingLogs")
            ?.map { it.asJsonObject.get("ec")?.asString }.orEmpty()

    private fun logged(category: String) =
        ShopTestApplication.backend.data().getAsJsonArray("trackingLogs")
            ?.map { it.asJsonObject }?.firstOrNull { it.get("ec")?.asString == category }

    @Test
    fun theAppOpenIsUploadedAsThePagesSwitchAndEventsCarryTheirPage() {
        val home = AppStarter.launch()
        // The start tracks the app's opening; the next page that the user opens sends the queue on.
        val search = AppStarter.route(home, "feature_goods/search_activity")
        waitFor { "APPOPEN" in loggedCategories() }
        assertTrue(loggedCategories().toString(), "APPOPEN" in loggedCategories())

        // An event tracked on the search page carries that page, and goes out as the next page comes.
        EventTracker.trackClick("SEARCH:rule", "button:rule")
        AppStarter.route(search, "feature_goods/search_result_activity?search_content=dress")
        waitFor { logged("SEARCH:rule") != null }
        assertEquals("/search", logged("SEARCH:rule")?.get("dp")?.asString)
    }

    @Test
    fun tenQueuedEventsAreUploadedWithoutWaitingForTheBackground() {
        waitFor { TrackingLogger.sharedRef != null } // the start-up hands the log writer its context
        EventTracker.flush() // what an earlier start queued
        repeat(9) { EventTracker.trackClick("RULE:$it", "button:rule") }
        assertEquals(9, EventTracker.pendingEvents.size)

        EventTracker.trackClick("RULE:9", "button:rule")
        val rules = (0..9).map { "RULE:$it" }
        waitFor { loggedCategories().containsAll(rules) }
        assertTrue(loggedCategories().toString(), loggedCategories().containsAll(rules))
        assertTrue(EventTracker.pendingEvents.isEmpty())
    }

    @Test
    fun aRowBoundAgainStillReadsItsOldStyleEvent() {
        val bean = NbEventBean("show", extend = mapOf("uba" to """{"ea":"show","ec":"GOODS:1001","el":"goods"}"""))
        assertEquals("GOODS:1001", parseTrackingBean(bean)?.first?.ec)
        assertEquals("GOODS:1001", parseTrackingBean(bean)?.first?.ec)
        assertEquals(null, parseTrackingBean(bean)?.second?.extend?.get("uba"))
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
