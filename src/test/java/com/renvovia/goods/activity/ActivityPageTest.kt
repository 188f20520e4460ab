/*
 * Checks the activity page opened by its route link for four cases: a known activity id shows its
 * title and only its goods, an activity not yet started gives a toast saying when it starts, an
 * unknown id shows the error view, and an id without a number shows the empty page. Each test
 * opens the page fresh through AppStarter.open and reads the shown texts through AppStarter.texts.
 */
package com.renvovia.goods.activity

import org.robolectric.shadows.ShadowToast
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityPageTest {

    @Test
    fun theActivitysTitleAndGoodsShow() {
        val texts = AppStarter.texts(AppStarter.open("goods/action_list_activity?activity_id=summer-sale-5"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Summer Sale", "Linen Summer Dress", "Silver Hoop Earrings", "Canvas Sneakers")))
        // The cardigan shows on other pages, so its absence here shows that the list keeps to the
        // activity's own goods.
        assertTrue(texts.toString(), "Knit Cardigan" !in texts)
    }

    @Test
    fun anActivityNotStartedSaysWhenAndAnUnknownOneShowsTheErrorView() {
        AppStarter.open("goods/action_list_activity?activity_id=6")
        assertEquals("Starts on 1 January", ShadowToast.getTextOfLatestToast())

        val unknown = AppStarter.texts(AppStarter.open("goods/action_list_activity?activity_id=99"))
        assertTrue(unknown.toString(), "Network unavailable. Please try again." in unknown && "Linen Summer Dress" !in unknown)
    }

    @Test
    fun aLinkWithoutAnActivityNumberShowsTheEmptyPage() {
        // This id lacks the trailing number that the first test's id carries, and that alone turns
        // the result into the empty page.
        val texts = AppStarter.texts(AppStarter.open("goods/action_list_activity?activity_id=summer-sale"))
        assertTrue(texts.toString(), "Nothing here yet" in texts)
    }
}
