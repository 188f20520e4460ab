/*
 * Checks two ways of finding goods by id. Typing an id into the id search page shows that goods
 * alone. The similar-goods link for an id shows the rest of its category, without the goods itself
 * and without goods of other categories. Results are read from the shown texts after
 * AppStarter.follow lets the app settle.
 */
package com.renvovia.goods.search

import com.renvovia.goods.search.view.GoodsIdSearchActivity
import jp.RouterHelper
import org.robolectric.Robolectric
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
class GoodsLookupTest {

    @Test
    fun aTypedGoodsIdFindsItsGoods() {
        val search = AppStarter.open("feature_goods/goods_id_search_activity") as GoodsIdSearchActivity
        // The box to type in shows under the page's title.
        assertTrue(search.binding.searchBar.searchView.isShown)
        // Setting the text is enough to start the lookup, since no search action is sent before
        // following.
        search.binding.searchBar.searchView.setText("1004")
        val texts = AppStarter.texts(AppStarter.follow(search))
        assertTrue(texts.toString(), "Leather Ankle Boots" in texts && "£79.00" in texts && "Canvas Sneakers" !in texts)
    }

    @Test
    fun similarGoodsAreTheRestOfItsCategory() {
        val blank = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The link that the detail's similar goods' More opens.
        RouterHelper.navigate(blank, "/search/similar/1004")
        val texts = AppStarter.texts(AppStarter.follow(blank))
        assertTrue(texts.toString(), "Canvas Sneakers" in texts && "Leather Ankle Boots" !in texts && "Knit Cardigan" !in texts)
    }
}
