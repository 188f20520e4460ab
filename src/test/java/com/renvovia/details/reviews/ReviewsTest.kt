/*
 * Opens the review list from the reviews block of goods 1001's detail page. It checks the default
 * order, sorting by Most recent, translating a review that has a translation, a review without
 * one, and the picture preview. openList does the navigation each test needs, while names reads
 * the adapter's data and row reads bound rows by adapter position.
 */
package com.renvovia.details.reviews

import android.app.Activity
import android.view.View
import com.google.android.play.core.appupdate.c_2 as ClickDebounce
import com.renvovia.details.R
import com.renvovia.details.xulong.view.PreviewImageActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The review list as the detail page's reviews block opens it (goods 1001 of the data file). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class], qualifiers = "w320dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReviewsTest {

    /** The app's click debounce keeps the last click's time across tests, whose clock starts over. */
    @Before
    fun forgetTheLastTestsClicks() {
        ClickDebounce::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @Test
    fun theReviewsBlockOpensTheListWhichSortsAndTranslates() {
        val list = openList()
        // The default order of the four reviews, matching the Reviews (4) title below.
        assertEquals(listOf("Amelia", "Grace", "Chloe", "Sofia"), names(list))
        assertTrue(AppStarter.texts(list).toString(), "Reviews (4)" in AppStarter.texts(list))

        // The sort control is clicked first so the dialog is shown before its Most recent option
        // is clicked; follow then lets the re-sorted list arrive.
        list.binding.llSortType.performClick()
        list.sortDialog.llSortTypeRecent.performClick()
        AppStarter.follow(list)
        // Sorting moves Grace from second to last, while the other three keep their relative
        // order.
        assertEquals(listOf("Amelia", "Chloe", "Sofia", "Grace"), names(list))
        assertEquals("Most recent", list.binding.tvSortTitle.text.toString())

        // Row 2 is Sofia in the sorted order; follow lets the translated text load before the
        // texts are read.
        row(list, 2, R.id.ll_translate_toggle).performClick()
        AppStarter.follow(list)
        assertTrue(AppStarter.texts(list).toString(), "Very cool and pretty, I recommend it." in AppStarter.texts(list))
    }

    @Test
    fun aReviewWithNoTranslationStaysAsItIsAndAPictureOpensThePreview() {
        val list = openList()
        row(list, 0, R.id.ll_translate_toggle).performClick()
        AppStarter.follow(list)
        // Row 0 is Amelia in the default order. After the tap, the toggle stays visible and the
        // translation container stays gone, so the review is shown unchanged.
        assertEquals(View.VISIBLE, row(list, 0, R.id.ll_translate_toggle).visibility)
        assertEquals(View.GONE, row(list, 0, R.id.rl_translate_container).visibility)

        // Row 3 is Sofia in the default order; the preview's 2/2 counter shows it opened at the
        // second of two pictures.
        row(list, 3, R.id.gic_reviews_02).performClick()
        val preview = AppStarter.follow(list)
        assertEquals(PreviewImageActivity::class.java, preview.javaClass)
        assertTrue(AppStarter.texts(preview).toString(), "2/2" in AppStarter.texts(preview))
    }

    private fun openList(): DetailsCommentActivity {
        val detail = AppStarter.open("feature_details/goods_detail_activity?goods_id=1001")
        // The reviews block is bound once the page's modules have come.
        repeat(5) { if (detail.findViewById<View>(R.id.details_item_reviews_container) == null) AppStarter.follow(detail) }
        // The container is null until the reviews block is bound, so the loop above follows at
        // most five times and this click throws if it never appears.
        detail.findViewById<View>(R.id.details_item_reviews_container).performClick()
        val list = AppStarter.follow(detail)
        assertEquals(DetailsCommentActivity::class.java, list.javaClass)
        return list as DetailsCommentActivity
    }

    /**
     * Reads the adapter's data rather than the views, so rows that aren't bound still count in the
     * order.
     */
    private fun names(list: DetailsCommentActivity) = list.adapter.data.map { it.nickName }

    /**
     * Throws when the row at that position isn't laid out, because
     * findViewHolderForAdapterPosition returns null then.
     */
    private fun row(list: Activity, position: Int, id: Int): View =
        (list as DetailsCommentActivity).binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
}
