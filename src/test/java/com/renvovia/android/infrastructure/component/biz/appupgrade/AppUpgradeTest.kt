/*
 * Opens the upgrade notice through the router and checks its behaviour for three notice ids served
 * by the test backend. The open helper starts a bare activity, routes the link from it, and
 * returns the screen AppStarter.follow reaches. One test checks the texts and that Update starts a
 * store page for this package. The other checks that a forced notice hides Later and stays open on
 * back, and that an unknown id closes with a toast.
 */
package com.renvovia.android.infrastructure.component.biz.appupgrade

import android.app.Activity
import android.view.View
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import jp.RouterHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The upgrade notice (/app-update, feature_user/update_activity) on the backend's notices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppUpgradeTest {

    private fun open(link: String): Activity {
        // setup() takes the plain activity through create, start and resume, so the router has a
        // live activity to navigate from.
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterHelper.navigate(start, link)
        return AppStarter.follow(start)
    }

    @Test
    fun theNoticeShowsItsTextsAndUpdateOpensTheStorePage() {
        val screen = open("/app-update?id=2")

        assertEquals(AppUpgradeActivity::class.java, screen.javaClass)
        val texts = AppStarter.texts(screen)
        assertTrue(texts.toString(), "A new version is here" in texts && "Later" in texts && "Update now" in texts)
        screen.findViewById<View>(R.id.update).performClick()
        val store = shadowOf(screen.application).nextStartedActivity
        // The store intent's data must end with this app's own package name.
        assertEquals("market://details?id=" + screen.packageName, store.dataString)
    }

    @Test
    fun aForcedNoticeHidesLaterAndBackKeepsItAndAnUnknownNoticeCloses() {
        val forced = open("/app-update?id=3")
        assertEquals(View.GONE, forced.findViewById<View>(R.id.later).visibility)
        forced.onBackPressed()
        assertFalse(forced.isFinishing)

        val unknown = open("/app-update?id=99")
        // Id 99 has no notice, so the screen finishes instead of showing one.
        assertTrue(unknown.isFinishing)
        assertEquals("no such upgrade notice: 99", ShadowToast.getTextOfLatestToast())
    }
}
