package com.renvovia.details

import com.renvovia.details.upgrade.activity.GoodsDetailActivity
import com.renvovia.details.upgrade.fragment.GoodsDetailFragment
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
class GoodsDetailTest {

    @Test
    fun detailShowsTheGoodsAndAddsItToTheBag() {
        val screen = AppStarter.open("feature_details/goods_detail_activity?goods_id=1006")
        assertEquals(GoodsDetailActivity::class.java, screen.javaClass)
        val texts = AppStarter.texts(screen)
        assertTrue(texts.toString(), "Woven Straw Tote" in texts && "£19.99" in texts && "Add to Bag" in texts)

        // The bag's count on the bag icon, as the backend's bag holds it, grows by the one added.
        val fragment = (screen as GoodsDetailActivity).supportFragmentManager.fragments.filterIsInstance<GoodsDetailFragment>().single()
        val badge = fragment.binding.goodsTitleView.detailsRightText
        val before = badge.text.toString().toInt()
        fragment.binding.detailsBottomLayout.addBagBtn.performClick()
        AppStarter.follow(screen)
        assertEquals((before + 1).toString(), badge.text.toString())
    }

    @Test
    @Config(qualifiers = "w320dp-h1200dp")
    fun anUnknownGoodsShowsItIsNoLongerAvailable() {
        val screen = AppStarter.open("feature_details/goods_detail_activity?goods_id=9999")
        assertTrue(AppStarter.texts(screen).toString(), "This item is no longer available" in AppStarter.texts(screen))
    }
}
