/*
 * Launches the app against the backend replacement and checks that it lands on the new home page
 * showing the home notification's title and the first catalogue item's name, both read from the
 * backend's default data file.
 */
package com.renvovia.start

import com.google.gson.JsonParser
import com.renvovia.home.view.NewBrandHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import shopbackend.ShopBackend
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun launcherOpensTheHomePageWithTheBackendsGoods() {
        val screen = AppStarter.launch()

        assertEquals(NewBrandHomeActivity::class.java, screen.javaClass)
        // The expected texts come from that data file, not from literals, so editing the file
        // changes what the test expects.
        val data = JsonParser.parseString(File(ShopBackend.DEFAULT_DATA).readText()).asJsonObject
        val bulletin = data.getAsJsonObject("home").getAsJsonObject("notification").getAsJsonObject("extend")
            .getAsJsonObject("title").get("text").asString
        val firstGoods = data.getAsJsonArray("catalogue")[0].asJsonObject.get("goodsName").asString
        val texts = AppStarter.texts(screen)
        // The message lists every text found, so a failure shows what the screen held instead.
        assertTrue(texts.toString(), bulletin in texts && firstGoods in texts)
    }
}
