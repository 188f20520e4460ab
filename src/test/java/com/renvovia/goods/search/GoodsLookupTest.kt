package com.renvovia.goods.search

import com.renvovia.goods.search.view.GoodsIdSearchActivity
import com.xiaojinzi.component.impl.Router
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
        search.binding.searchBar.searchView.setText("1004")
        val texts = AppStarter.texts(AppStarter.follow(search))
        assertTrue(texts.toString(), "Leather Ankle Boots" in texts && "Canvas Sneakers" !in texts)
    }

    @Test
    fun similarGoodsAreTheRestOfItsCategory() {
        val blank = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        Router.with(blank).host("feature_goods").path("recommend_similar_activity").putInt("goods_id", 1004).forward()
        val texts = AppStarter.texts(AppStarter.follow(blank))
        assertTrue(texts.toString(), "Canvas Sneakers" in texts && "Leather Ankle Boots" !in texts && "Knit Cardigan" !in texts)
    }
}
