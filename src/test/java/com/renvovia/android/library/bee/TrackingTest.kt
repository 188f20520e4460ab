package com.renvovia.android.library.bee

import android.view.View
import com.renvovia.R
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import shopbackend.Records

/** Tracking: a tracked click goes through the bee library's service and upload to the backend's tracking host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackingTest {

    @Test
    fun aTrackedClickIsUploadedWhenTheAppGoesToTheBackground() {
        val guide = AppStarter.open("app_common/push_guide_activity")
        guide.findViewById<View>(R.id.btn_skip).performClick()
        AppStarter.follow(guide)

        NBClient.backgroundTask.run()
        AppStarter.follow(guide)

        val codes = Records.trackedEventCodes(ShopTestApplication.backend)
        assertTrue(codes.toString(), "app-a39947a5" in codes)
    }
}
