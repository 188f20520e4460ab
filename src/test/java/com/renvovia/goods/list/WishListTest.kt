/*
 * Adds a goods to the wish list through WishUtil, opens the wish list page, then removes the goods
 * through the adapter's delete listener. The rows are checked after each step. A blank activity is
 * the only context the test needs to follow the add and to route to the list page.
 */
package com.renvovia.goods.list

import android.app.Activity
import com.renvovia.android.domain.goods.util.WishUtil
import com.renvovia.business.body.list.GoodsIdBody
import com.renvovia.goods.list.view.WishListActivity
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
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WishListTest {

    @Test
    fun whatIsAddedShowsInTheListAndWhatIsRemovedLeavesIt() {
        // Adding needs no screen of the app, so a plain activity gives AppStarter something to
        // follow and route from.
        val blank = Robolectric.buildActivity(Activity::class.java).setup().get()
        var added = false
        WishUtil.addToWishList(GoodsIdBody(1004), { added = true }, null)
        // Following the blank activity lets the add's callback and toast happen before they are
        // checked.
        AppStarter.follow(blank)
        assertTrue(added)
        assertEquals("Added to wishlist", ShadowToast.getTextOfLatestToast())
        val list = AppStarter.route(blank, "feature_goods/add_wish_list_activity") as WishListActivity
        val fragment = list.wishListFragment!!
        // The wish list's rows are the cards with delete and add-to-bag (type 300); recommendations follow them.
        fun wished() = fragment.mBaseGoodsAdapter.data.filter { it.itemType == 300 }.map { it.goodsItem!!.goodsId }
        assertEquals(listOf(1004), wished())
        assertTrue(AppStarter.texts(list).containsAll(listOf("Wishlist", "Leather Ankle Boots")))

        // The listener is called with goods id 1004, position 0 and false, and following the list
        // lets the removal reach the adapter before wished() reads it again.
        fragment.mBaseGoodsAdapter.onDeleteListener!!.invoke(1004, 0, false)
        AppStarter.follow(list)
        assertEquals(emptyList<Int>(), wished())
    }

}
