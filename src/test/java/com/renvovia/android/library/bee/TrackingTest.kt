/*
 * Follows a tracked click from a view's tracking setup to the backend. The test binds show and
 * click events to a bare view, taps it, leaves the guide screen, runs the client's background
 * task, then polls the backend's record of tracked events. trackedCodes reads that record again on
 * every check, so it sees uploads that land while the loop waits.
 */
package com.renvovia.android.library.bee

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.renvovia.R
import com.renvovia.components.adapter.parseTracking
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.DomTracking
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Tracking: a tracked click goes through the bee library's service, its log file and WorkManager's upload to the backend's tracking host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackingTest {

    /**
     * Returns the codes under tracking.beeEvents in the backend's data. A missing object or array
     * gives an empty list, and an event with no code gives null.
     */
    private fun trackedCodes(): List<String?> =
        ShopTestApplication.backend.data().getAsJsonObject("tracking")?.getAsJsonArray("beeEvents")
            ?.map { it.asJsonObject.get("code")?.asString }.orEmpty()

    @Test
    fun aTrackedClickIsUploadedWhenTheAppGoesToTheBackground() {
        val guide = AppStarter.open("app_common/push_guide_activity")
        // A component's tracking whose click comes after its exposure reports the click on a tap.
        val view = View(guide)
        val tracking = listOf(NbEventBean("show", code = "app-show-first"), NbEventBean("click", code = "app-click-second"))
        // parseTracking takes the tracking list, with the click after the show. LokiContext is
        // built over the guide with a fresh FrameLayout.
        view.parseTracking(LokiContext(guide, FrameLayout(guide), null), listOf(DomTracking(null, tracking)))
        view.performClick()
        // Skipping leaves the guide, and follow moves on to the screen it opens.
        guide.findViewById<View>(R.id.btn_skip).performClick()
        AppStarter.follow(guide)

        // The task is run directly, so the upload does not wait for the app to reach the
        // background by itself.
        NBClient.backgroundTask.run()
        val deadline = System.currentTimeMillis() + 15_000
        // app-a39947a5 is not among the events set up here, so it comes from the app's own
        // tracking along the way. The loop idles the main looper every 200 ms and stops after 15
        // s, and then the assertion fails and lists the codes seen.
        while (!trackedCodes().containsAll(listOf("app-a39947a5", "app-click-second")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(trackedCodes().toString(), "app-a39947a5" in trackedCodes() && "app-click-second" in trackedCodes())
    }
}
