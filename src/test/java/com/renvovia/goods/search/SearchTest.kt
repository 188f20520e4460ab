package com.renvovia.goods.search

import android.view.inputmethod.EditorInfo
import com.renvovia.goods.GoodsScreens
import com.renvovia.goods.search.view.SearchActivity
import com.renvovia.goods.search.view.TextSearchResultActivity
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
class SearchTest {

    @Test
    fun hotWordsSuggestionsResultsAndHistory() {
        val search = AppStarter.open("feature_goods/search_activity") as SearchActivity
        assertTrue(AppStarter.texts(search).containsAll(listOf("summer dress", "sneakers", "earrings")))

        search.binding.searchBar.searchView.setText("cardi")
        AppStarter.follow(search)
        assertTrue(AppStarter.texts(search).toString(), "Knit Cardigan" in AppStarter.texts(search))

        search.binding.searchBar.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = AppStarter.follow(search)
        assertEquals(TextSearchResultActivity::class.java, results.javaClass)
        assertTrue(AppStarter.texts(results).toString(), "Knit Cardigan" in AppStarter.texts(results))

        val again = AppStarter.open("feature_goods/search_activity")
        assertTrue(AppStarter.texts(again).toString(), "cardi" in AppStarter.texts(again))
        GoodsScreens.tap(again, "Clear recent searches")
        assertTrue("cardi" !in AppStarter.texts(again))
    }

    @Test
    fun anEmptyQueryGetsTheReminderAndAKeywordWithoutGoodsTheEmptyView() {
        val search = AppStarter.open("feature_goods/search_activity") as SearchActivity
        search.binding.searchBar.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(search.getString(com.renvovia.android.infrastructure.i18n.R.string.ubc_reminder_search_content_empty),
            ShadowToast.getTextOfLatestToast())

        val none = AppStarter.open("feature_goods/search_result_activity?search_content=umbrella")
        assertTrue(AppStarter.texts(none).toString(), "Knit Cardigan" !in AppStarter.texts(none))
    }
}
