/*
 * Opens the push guide screen through AppStarter, checks its texts, then presses both of its
 * buttons in turn on the same activity. The turn-on button is checked through the next activity
 * started on the application, which must carry the app notification settings action. The skip
 * button is checked by the class of the screen AppStarter.follow then hands back.
 */
package com.renvovia

import android.provider.Settings
import android.view.View
import com.renvovia.home.view.NewBrandHomeActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The push guide (app_common/push_guide_activity): turning on opens the notification settings, skip goes home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushGuideTest {

    @Test
    fun turnOnOpensTheNotificationSettingsAndSkipGoesHome() {
        val guide = AppStarter.open("app_common/push_guide_activity")
        // The skip label is matched by a pattern because a digit follows Skip, as in "Skip 3",
        // rather than a fixed text.
        assertTrue(AppStarter.texts(guide).toString(), "Turn on notifications" in AppStarter.texts(guide) && AppStarter.texts(guide).any { it.matches(Regex("Skip \\d")) })

        guide.findViewById<View>(R.id.btn_sure).performClick()
        val settings = shadowOf(guide.application).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)

        guide.findViewById<View>(R.id.btn_skip).performClick()
        assertEquals(NewBrandHomeActivity::class.java, AppStarter.follow(guide).javaClass)
    }
}
