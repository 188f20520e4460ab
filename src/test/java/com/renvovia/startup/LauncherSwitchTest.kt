package com.renvovia.startup

import android.content.Intent
import android.content.pm.PackageManager
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import lifecycle.ForegroundCallbacks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The launcher switch as the app first goes to the background: the multi-site entry takes the default one's place and the process ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherSwitchTest {

    @Test
    fun theFirstBackgroundSwitchesToTheMultiSiteLauncherAndEnds() {
        val home = AppStarter.launch()
        // The app goes to the background (its listeners are told as its last started activity stops). The remote config names no switch, so the multi-site entry is wanted.
        val exit = AppStarter.exitStatusOf { ForegroundCallbacks.instance!!.listeners.forEach { it.onBackground() } }

        assertEquals(0, exit)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(home.packageName)
        val launchers = home.packageManager.queryIntentActivities(main, 0).map { it.activityInfo.name }
        assertEquals(listOf("com.renvovia.multi.MultiLauncher"), launchers)
    }
}
