package com.renvovia.start

import android.Manifest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not one of the tests): mvn -q test -Dtest=StartApp [-Droute=host/path?key=value]
 * starts the app with the backend replacement running, prints the texts of the screen it reaches
 * and saves it as target/screen.png; with a route, it opens that screen after start-up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // With -Dcamera.image, the user allows the camera that it stands in for (the scan and image search screens ask for it).
        if (ShadowCameraScanFragment.image != null) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        var screen = AppStarter.launch()
        System.getProperty("route")?.takeIf { it.isNotBlank() }?.let { screen = AppStarter.route(screen, it) }
        println("Screen: " + screen.javaClass.name)
        AppStarter.texts(screen).forEach { println("  $it") }
        val png = File("target/screen.png")
        AppStarter.savePng(screen, png)
        println("Saved " + png.absolutePath)
    }
}
