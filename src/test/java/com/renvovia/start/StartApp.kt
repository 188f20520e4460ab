package com.renvovia.start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        var screen = AppStarter.launch()
        System.getProperty("route")?.takeIf { it.isNotBlank() }?.let { screen = AppStarter.route(screen, it) }
        println("Screen: " + screen.javaClass.name)
        AppStarter.texts(screen).forEach { println("  $it") }
        val png = File("target/screen.png")
        AppStarter.savePng(screen, png)
        println("Saved " + png.absolutePath)
    }
}
