/*
 * Drives the search pages as a user would: hot words, typed suggestions, the search action, recent
 * searches, the filter bar's Sort and Category sheets, empty results, the empty view's keyword
 * rows and the guide icon over the results. Taps go through GoodsScreens, which finds a shown view
 * by its text and follows the app to the next screen. Typing and search actions are sent straight
 * to the search bar's view and followed through AppStarter. A query typed in the first test is
 * read back as history when the search page is opened again.
 */
package com.renvovia.goods.search

import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.component.biz.guide.GuideConfigInfo
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideMgr
import com.renvovia.business.locale.CountryConfig
import com.renvovia.cart.loki.Views
import com.renvovia.goods.GoodsScreens
import com.renvovia.goods.R
import com.renvovia.goods.search.adapter.SearchEmptyAdapter
import com.renvovia.goods.search.view.SearchActivity
import com.renvovia.goods.search.view.TextSearchResultActivity
import org.robolectric.shadows.ShadowToast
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

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchTest {

    @Test
    fun hotWordsSuggestionsResultsAndHistory() {
        val search = AppStarter.open("feature_goods/search_activity") as SearchActivity
        assertTrue(AppStarter.texts(search).containsAll(listOf("summer dress", "sneakers", "earrings")))
        // A top word opens its results.
        val word = GoodsScreens.tap(search, "summer dress")
        assertEquals(TextSearchResultActivity::class.java, word.javaClass)
        assertTrue(AppStarter.texts(word).toString(), "Linen Summer Dress" in AppStarter.texts(word))

        // A part word shows its suggestions on the same page, so following the search activity
        // itself is enough.
        search.binding.searchBar.searchView.setText("cardi")
        AppStarter.follow(search)
        assertTrue(AppStarter.texts(search).toString(), "Knit Cardigan" in AppStarter.texts(search))

        // The search action on the typed word leaves for the results screen, which follow returns.
        search.binding.searchBar.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = AppStarter.follow(search)
        assertEquals(TextSearchResultActivity::class.java, results.javaClass)
        assertTrue(AppStarter.texts(results).toString(), "Knit Cardigan" in AppStarter.texts(results))

        // A fresh search page lists the recent searches, where the typed part word was kept rather
        // than the suggested goods.
        val again = AppStarter.open("feature_goods/search_activity")
        assertTrue(AppStarter.texts(again).toString(), "cardi" in AppStarter.texts(again))
        GoodsScreens.tap(again, "Clear recent searches")
        assertTrue("cardi" !in AppStarter.texts(again))
    }

    @Test
    fun resultsFollowTheSortChosenOnTheFilterBar() {
        val results = AppStarter.open("feature_goods/search_result_activity?search_content=clothing")
        val clothing = listOf("Linen Summer Dress", "Striped Cotton Shirt", "High-Waist Denim Jeans", "Knit Cardigan")
        // take(4) compares only the first four matches, so names shown again further down the page
        // do not count.
        assertEquals(clothing, AppStarter.texts(results).filter { it in clothing }.take(4))

        // Price low to high chosen in the sheet that the bar's Sort opens.
        GoodsScreens.tap(results, "Sort")
        GoodsScreens.tap(results, "Price: low to high")
        assertEquals(listOf("Striped Cotton Shirt", "Linen Summer Dress", "Knit Cardigan", "High-Waist Denim Jeans"),
            AppStarter.texts(results).filter { it in clothing }.take(4))
        // The list stands right under the filter bar again once the sheet has closed.
        assertEquals(Views.bounds(results.findViewById(R.id.search_filter_bar)).bottom,
            Views.bounds(results.findViewById(R.id.recycler_view)).top)

        // Shoes chosen in the sheet of the bar's Category, and its Apply, on the screen, narrows the results to them.
        val found = AppStarter.open("feature_goods/search_result_activity?search_content=e")
        // A query of the single letter e matches goods across categories, which gives the Category
        // filter something to narrow.
        GoodsScreens.tap(found, "Category")
        GoodsScreens.tap(found, "Shoes")
        // Apply is looked up by its resource string rather than a fixed text. It is then checked
        // to lie inside the window before it is tapped.
        val apply = found.getString(com.renvovia.android.infrastructure.i18n.R.string.common_filter_apply)
        val button = GoodsScreens.view(found, apply)
        assertTrue(Views.bounds(button).bottom <= found.window.decorView.height)
        GoodsScreens.tap(found, apply)
        // Texts from the recommendations heading on are dropped, so only the narrowed results
        // themselves are checked.
        val narrowed = AppStarter.texts(found).takeWhile { it != "Recommended for you" }
        assertTrue(narrowed.toString(), "Leather Ankle Boots" in narrowed && "Canvas Sneakers" in narrowed && "Linen Summer Dress" !in narrowed)
    }

    @Test
    fun anEmptyQueryGetsTheReminderAndAKeywordWithoutGoodsTheEmptyView() {
        val search = AppStarter.open("feature_goods/search_activity") as SearchActivity
        // With nothing typed, the search action gives the reminder toast, read here through
        // Robolectric's toast shadow.
        search.binding.searchBar.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("No items found. Please try another keyword.", ShadowToast.getTextOfLatestToast())

        // A keyword that matches no goods shows the same sentence in the results page's empty
        // view, not as a toast.
        val none = AppStarter.open("feature_goods/search_result_activity?search_content=umbrella")
        assertTrue(AppStarter.texts(none).toString(), "Knit Cardigan" !in AppStarter.texts(none) &&
            "No items found. Please try another keyword." in AppStarter.texts(none))
    }

    @Test
    fun aKeywordOfTheEmptyResultsShowsInItsRowAndATapSearchesIt() {
        val search = AppStarter.open("feature_goods/search_activity")
        // The adapter is given one keyword, then a holder is created and bound by hand, so the row
        // is tested without a results page around it.
        val adapter = object : SearchEmptyAdapter() {}
        adapter.setNewData(listOf("sneakers"))
        val holder = adapter.onCreateViewHolder(RecyclerView(search).apply { layoutManager = LinearLayoutManager(search) }, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        val row = holder.itemView.findViewById<TextView>(R.id.tv_content)
        assertEquals("sneakers", row.text.toString())
        // The row's click searches its keyword from the search page's context, so following that
        // page yields the results screen.
        row.performClick()
        val results = AppStarter.follow(search)
        assertEquals(TextSearchResultActivity::class.java, results.javaClass)
        assertTrue(AppStarter.texts(results).toString(), "Canvas Sneakers" in AppStarter.texts(results))
    }

    @Test
    fun theGuidesIconOverTheResultsShowsItsPicture() {
        // The guide config is set for the current language tag for this test only, and the finally
        // block clears it so that later tests see no guide.
        UbcGuideMgr.guideConfigMap = mapOf(CountryConfig.getLanguageTag() to GuideConfigInfo(true, "searchResult", "Need help?", 3, resource = null))
        try {
            val results = AppStarter.open("feature_goods/search_result_activity?search_content=clothing")
            // The icon is the first child of the guide's container, and it must be shown with a
            // picture set.
            val icon = results.findViewById<ViewGroup>(R.id.new_user_guide_container).getChildAt(0) as ImageView
            assertTrue(icon.isShown)
            assertNotNull(icon.drawable)
        } finally {
            UbcGuideMgr.guideConfigMap = null
        }
    }
}
