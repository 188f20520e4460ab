/*
 * Checks the goods card on the home page and on the home preview with one generic view-tree
 * search. find walks depth first and returns the first view of the given class that passes an
 * optional test; the tests use it to pick cards by their bound title. The first test checks the
 * card's layout, then goes through its add button to the SKU pop-up, picks a size and checks that
 * the bag count rises. The second checks that each named card in the preview shows a laid-out
 * picture.
 */
package com.renvovia.android.infrastructure.component.biz.goods.card

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.renvovia.android.domain.cart.impl.CartDomainImpl
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The goods card on the home page (feature_home/new_home_activity): laid out apart, and its add to
 * bag opens the SKU pop-up, whose chosen size goes into the bag. (The card shows its add button on
 * the secondary brand's site; this site keeps it hidden, so the test presses it as that site does.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GoodsCardTest {

    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean = { true }): T? {
        // isInstance and cast keep the lookup typed without an unchecked cast; the default test
        // accepts any view of the class.
        if (type.isInstance(view) && test(type.cast(view))) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, test)?.let { return it }
        return null
    }

    @Test
    fun aCardsAddToBagPicksASizeInTheSkuPopUpAndTheBagCountsIt() {
        val home: Activity = AppStarter.open("feature_home/new_home_activity")
        val card = find(home.window.decorView, UbcGoodsCard::class.java) { it.binding.goodsTitleView.text == "Leather Ankle Boots" }
        assertNotNull(AppStarter.texts(home).toString(), card)
        val image = card!!.binding.goodsImageView
        val title = card.binding.goodsTitleView
        // The title's top must sit at or below the image's bottom, and the image must have been
        // laid out with a height.
        assertTrue("title below the image", title.top >= image.bottom && image.height > 0)

        // performClick calls the click listener directly, so it works even on a button the site
        // keeps hidden.
        card.binding.goodsAddBtn.performClick()
        AppStarter.follow(home)
        // The SKU pop-up's views are looked up from the activity's decor view.
        val popup = home.window.decorView
        val sizes = popup.findViewById<View>(R.id.sku_pop_size_linear).findViewById<ViewGroup>(R.id.sku_item_linear_flex)
        assertEquals(listOf("38", "39", "40"), (0 until sizes.childCount).map { (sizes.getChildAt(it) as android.widget.TextView).text.toString() })
        // The count may be null before the add; both sides fall back to 0, so going from null to 1
        // passes.
        val before = CartDomainImpl.cartCountFlow.value
        // Child 2 is the third size, 40.
        sizes.getChildAt(2).performClick()
        popup.findViewById<View>(R.id.add_bag_button).performClick()
        AppStarter.follow(home)

        // After adding, the pop-up's root must be gone from the window.
        assertEquals(null, popup.findViewById<View>(R.id.sku_pop_root))
        assertTrue("bag count ${CartDomainImpl.cartCountFlow.value} after $before", (CartDomainImpl.cartCountFlow.value ?: 0) > (before ?: 0))
    }

    @Test
    fun theHomePreviewsCardsShowTheirPictures() {
        val preview: Activity = AppStarter.open("feature_home/new_home_preview?timestamp=1765843200000&bucketId=winter")
        for (name in listOf("Leather Ankle Boots", "Canvas Sneakers")) {
            val card = find(preview.window.decorView, UbcGoodsCard::class.java) { it.binding.goodsTitleView.text == name }
            assertNotNull(AppStarter.texts(preview).toString(), card)
            // Inside each card's image view, the search wants a shown ImageView holding a
            // drawable, and then checks that it has a laid-out size.
            val picture = find(card!!.binding.goodsImageView, android.widget.ImageView::class.java) { it.drawable != null && it.isShown }
            assertTrue("$name's picture", picture != null && picture.width > 0 && picture.height > 0)
        }
    }
}
