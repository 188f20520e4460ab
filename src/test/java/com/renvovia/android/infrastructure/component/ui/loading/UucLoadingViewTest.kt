/*
 * Checks that a loading view attached, detached and attached again before any time passes ends up
 * with a single animation thread, and that this thread's colour changes reach the view's
 * background. Threads are counted by name before and after, so threads left by earlier tests are
 * not counted.
 */
package com.renvovia.android.infrastructure.component.ui.loading

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.widget.FrameLayout
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
class UucLoadingViewTest {

    /**
     * Collects the live threads named "Loading-Anim" into a set, so the ones present before the
     * view can be subtracted.
     */
    private fun loops() = Thread.getAllStackTraces().keys.filter { it.name == "Loading-Anim" && it.isAlive }.toSet()

    @Test
    fun aDetachAndAttachWithinOneStepLeavesOneLoopPaintingThePalettesColours() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val view = UucLoadingView(activity)
        val others = loops() // the loading views of the tests before
        parent.addView(view)
        parent.removeView(view)
        // Nothing runs the looper or sleeps between these three calls, so the detach and the
        // reattach happen in one step.
        parent.addView(view)

        Thread.sleep(2500) // the first loop wakes from its one-second sleep meanwhile
        // Exactly one thread beyond those in others must still be alive after the sleep.
        assertEquals(1, (loops() - others).size)
        // Runs the main-thread work queued from the loop, which sets the background colour read
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        val painted = (view.background as GradientDrawable).color!!.defaultColor
        // The palette's entries are colour strings, so they are parsed here to compare with the
        // painted int.
        assertTrue(UucLoadingView.colorPalette.map(Color::parseColor).contains(painted))
        parent.removeView(view)
    }
}
