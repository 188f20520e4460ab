/*
 * Feeds push messages into the app's messaging service and checks what comes out. Each push
 * becomes a posted notification, and its tap opens the home activity, which routes on to the
 * push's link. A new token is sent to the backend's push events. The first test needs the home
 * confirmed before the taps. The second polls the backend because the report arrives later, and it
 * clears those events afterwards.
 */
package com.renvovia.base

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.renvovia.cart.loki.LokiCartActivity
import com.renvovia.goods.search.view.TextSearchResultActivity
import com.renvovia.home.view.NewBrandHomeActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushTest {

    /** Each push becomes a notification; its tap opens the home, which opens that push's link through the route tree. */
    @Test
    fun eachPushsNotificationOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        // Notifications are posted only when this runtime permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = AppStarter.open("feature_home/new_home_activity")
        // A new user first confirms the country and language that the home page offers (the app keeps
        // its preferences for the process, so a test run before this one may have confirmed them).
        home.window.decorView.touchables.filterIsInstance<TextView>().firstOrNull { it.text == "Confirm" }?.performClick()
        AppStarter.follow(home)
        // The service is built through Robolectric so it has its context, as it would on a device.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        for ((title, link) in listOf("Summer sale" to "/cart", "Dresses" to "/search?keyword=dress")) {
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                // Firebase reads this flag to give the message a notification part, so the title
                // and body keys below become its notification.
                putString("gcm.n.e", "1")
                putString("gcm.notification.title", title)
                putString("gcm.notification.body", "Dresses from 9.00")
                putString("param_url", link)
                putString("push_open_taskId", "task-7")
            }))
        }
        // Runs what the service queued on the main thread, so both notifications are posted before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .associateBy { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }
        assertEquals(setOf("Summer sale", "Dresses"), posted.keys)
        for ((title, page) in listOf("Dresses" to TextSearchResultActivity::class.java, "Summer sale" to LokiCartActivity::class.java)) {
            // The shadow exposes the intent that the notification's PendingIntent would send.
            val tap = shadowOf(posted.getValue(title).contentIntent).savedIntent
            assertEquals(NewBrandHomeActivity::class.java.name, tap.component?.className)
            // Starting the home with the tap's intent and following it reaches the screen of the
            // push's link. That is the search results for the keyword link and the cart for /cart.
            val screen = AppStarter.follow(Robolectric.buildActivity(NewBrandHomeActivity::class.java, tap).setup().get())
            assertEquals(page, screen.javaClass)
        }
    }

    /** A new push token is reported to push/saveEvent 5 s later, where the backend keeps it. */
    @Test
    fun aNewPushTokenIsReported() {
        val data = ShopTestApplication.backend.data()
        // The token is handed over the way Firebase hands over a new one.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("token-42")
        try {
            val reported = { data.getAsJsonArray("pushEvents")?.map { it.asJsonObject }?.filter { it.get("pushToken")?.asString == "token-42" }.orEmpty() }
            // Up to 100 rounds idle the main looper and sleep 100 ms, stopping once the backend
            // has the token.
            for (i in 0 until 100) {
                if (reported().isNotEmpty()) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            // Expects exactly one event for the token, of type 2.
            assertEquals(listOf(2), reported().map { it.get("type").asInt })
        } finally {
            // The backend's data outlives the test, so the events are removed for the tests that
            // follow.
            data.remove("pushEvents")
        }
    }
}
