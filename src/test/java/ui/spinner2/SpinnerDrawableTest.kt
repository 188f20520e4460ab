/*
 * Drives SpinnerDrawable's animation under Robolectric by advancing the main looper's fake clock
 * instead of waiting in real time.
 */
package ui.spinner2

import android.os.Looper
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpinnerDrawableTest {

    /** A new spinner, once started, turns a spoke (30 degrees) at a time until it is stopped. */
    @Test
    fun aNewSpinnerTurnsInSpokeStepsUntilStopped() {
        val spinner = SpinnerDrawable()
        spinner.start()
        assertTrue(spinner.isRunning)
        // The paused main looper runs posted frames only when idled; 500 ms of fake time runs
        // every step due by then, and an angle above 30 means more than one step ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue("${spinner.angle}", spinner.angle > 30 && spinner.angle % 30 == 0)
        spinner.stop()
        assertFalse(spinner.isRunning)
    }
}
