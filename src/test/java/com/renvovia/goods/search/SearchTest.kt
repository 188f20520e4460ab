package com.renvovia.goods.search

import android.view.inputmethod.EditorInfo
import com.google.gson.Gson
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.goods.GoodsScreens
import com.renvovia.goods.search.fragment.TextSearchResultFragment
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
    fun resultsFollowTheSortChosenOnTheFilterBar() {
        val results = AppStarter.open("feature_goods/search_result_activity?search_content=clothing") as androidx.fragment.app.FragmentActivity
        val fragment = results.supportFragmentManager.fragments.filterIsInstance<TextSearchResultFragment>().single()
        val clothing = listOf("Linen Summer Dress", "Striped Cotton Shirt", "High-Waist Denim Jeans", "Knit Cardigan")
        assertEquals(clothing, AppStarter.texts(results).filter { it in clothing }.take(4))

        // Price low to high chosen on the bar's Sort, handed on as the bar's sheet does on confirm.
        val sort = Gson().fromJson(Gson().toJson(fragment.viewModel.pageGoodsIds!!.first { it.uniqueType == 0 }), FilterListBody::class.java)
        sort.optionList!!.forEach { it.isChecked = it.name == "Price: low to high" }
        fragment.binding.searchFilterBar.ubcFilterBar.onFilterListBodyUpdatedListener!!.invoke(sort)
        AppStarter.follow(results)
        assertEquals(listOf("Striped Cotton Shirt", "Linen Summer Dress", "Knit Cardigan", "High-Waist Denim Jeans"),
            AppStarter.texts(results).filter { it in clothing }.take(4))
    }

    @Test
    fun anEmptyQueryGetsTheReminderAndAKeywordWithoutGoodsTheEmptyView() {
        val search = AppStarter.open("feature_goods/search_activity") as SearchActivity
        search.binding.searchBar.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("No items found. Please try another keyword.", ShadowToast.getTextOfLatestToast())

        val none = AppStarter.open("feature_goods/search_result_activity?search_content=umbrella")
        assertTrue(AppStarter.texts(none).toString(), "Knit Cardigan" !in AppStarter.texts(none) &&
            "No items found. Please try another keyword." in AppStarter.texts(none))
    }
}
