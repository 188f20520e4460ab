/*
 * Searches for the text e, opens the filter sheet from the results fragment's filter bar, picks a
 * category there and applies it, then checks the result list. Two recursive helpers walk the
 * window's view tree. sheet finds a filter dialog that is showing; text finds a shown TextView by
 * exact text. AppStarter.follow is called after each step whose effect the next lookup depends on.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTwoButton
import com.renvovia.goods.search.fragment.TextSearchResultFragment
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The filter bottom sheet as the search results open it (feature_goods/search_result_activity): the filter icon opens
 * the data file's filters, a category chosen there and View Results narrow the results to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilterBottomSheetTest {

    private fun sheet(view: View): UbcFilterBottomSheetDialog? {
        // isShow keeps a dismissed sheet still in the tree from matching; after View Results the
        // same walk must find none.
        if (view is UbcFilterBottomSheetDialog && view.isShow) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) sheet(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun text(view: View, text: String): View? {
        // Hidden TextViews are skipped, so a folded group's options cannot match until its title
        // has been tapped.
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) text(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun aCategoryChosenInTheSheetNarrowsTheResults() {
        val results = AppStarter.open("feature_goods/search_result_activity?search_content=e") as androidx.fragment.app.FragmentActivity
        // single() fails the test unless exactly one TextSearchResultFragment is attached.
        val fragment = results.supportFragmentManager.fragments.filterIsInstance<TextSearchResultFragment>().single()
        assertTrue(AppStarter.texts(results).toString(), "Linen Summer Dress" in AppStarter.texts(results))

        fragment.binding.searchFilterBar.filterIcon.performClick()
        AppStarter.follow(results)
        val sheet = sheet(results.window.decorView)
        assertNotNull(sheet)
        // The groups open folded: a tap on a group's title unfolds its options.
        text(sheet!!, "Category")!!.performClick()
        AppStarter.follow(results)
        text(sheet, "Shoes")!!.performClick()
        // The primary button of the sheet's two-button bar applies the chosen category.
        sheet.findViewById<RenvoviaTwoButton>(com.renvovia.android.infrastructure.component.biz.R.id.two_buttons).primaryButton.performClick()
        AppStarter.follow(results)

        assertNull(sheet(results.window.decorView))
        // The results, above the recommendations that follow them.
        val texts = AppStarter.texts(results).takeWhile { it != "Recommended for you" }
        // Both shoe goods must be listed, and the dress, which matched the query before, must be
        // gone.
        assertTrue(texts.toString(), "Leather Ankle Boots" in texts && "Canvas Sneakers" in texts && "Linen Summer Dress" !in texts)
    }
}
