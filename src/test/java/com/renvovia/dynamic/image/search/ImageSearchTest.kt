package com.renvovia.dynamic.image.search

import com.renvovia.dynamic.image.search.activity.SearchImageListActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSearchTest {

    @Test
    fun aPictureIsClippedToWhatItShowsAndTheGoodsOfItsColourListed() {
        // A linen-coloured dress on white: what the camera hands the screen.
        val picture = File("src/test/resources/goods/linen-dress.png").absolutePath
        val screen = AppStarter.open("imageSearch/search_image_list?search_image_path=$picture") as SearchImageListActivity
        AppStarter.follow(screen)

        val goods = listOf("Linen Summer Dress", "Silver Hoop Earrings", "Woven Straw Tote", "Knit Cardigan")
        assertEquals(listOf("Linen Summer Dress", "Silver Hoop Earrings"), AppStarter.texts(screen).filter { it in goods })
        // The box that the picture's goods fill is offered as a recommended clip.
        assertEquals(0, screen.binding.flRecommendedCropPhotoOne.visibility)
    }
}
