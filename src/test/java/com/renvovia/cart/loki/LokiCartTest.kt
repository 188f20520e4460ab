/*
 * Exercises the bag screen against the test application's backend cart: raising a line's count,
 * adding and removing lines, emptying the bag, checking and unchecking lines, and a row's slide-in
 * animation. Most tests seed the cart with CartDomainImpl.addCartItem inside runBlocking and open
 * the bag through AppStarter. They act on views found by text or id and wait with Views.until for
 * the screen to catch up before they assert. The @Before step resets the click debounce's stored
 * time, so a test's first taps are not measured against a time from an earlier test. Helpers find
 * a line's row by its goods name and read counts and prices from on-screen text.
 */
package com.renvovia.cart.loki

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.google.android.play.core.appupdate.c_2 as ClickDebounce
import com.renvovia.android.domain.cart.impl.CartDomainImpl
import com.renvovia.components.R
import com.renvovia.components.common.CommonGoodsItem
import com.renvovia.components.common.CommonView
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The bag (feature_cart/loki_cart_activity) on the backend replacement's cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class],
    qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LokiCartTest {

    /** The app's click debounce keeps the last click's time across tests, whose clock starts over. */
    @Before
    fun forgetTheLastTestsClicks() {
        // The null receiver means lastClickTime is a static field.
        ClickDebounce::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @Test
    fun bagShowsItsLinesAndThePlusOfALineRaisesItsCount() {
        // Seeds the bag with goods 100302 before the screen opens, so that line shows on the first
        // load.
        runBlocking { CartDomainImpl.addCartItem(100302, false, null, true) }
        val bag = AppStarter.open("feature_cart/loki_cart_activity")
        val texts = AppStarter.texts(bag)
        assertTrue(texts.toString(), "High-Waist Denim Jeans" in texts)
        val before = count(row(bag, "High-Waist Denim Jeans"))
        val totalBefore = price(bag, "Total")

        // The count text is tapped first to open the line's count controls, and then the plus is
        // tapped.
        row(bag, "High-Waist Denim Jeans").findViewById<View>(R.id.cart_goods_num_text).performClick()
        row(bag, "High-Waist Denim Jeans").findViewById<View>(R.id.cart_goods_item_num_plus).performClick()
        // Waits on the row's own count rather than on a fixed delay.
        Views.until { count(row(bag, "High-Waist Denim Jeans")) == before + 1 }

        assertEquals(before + 1, count(row(bag, "High-Waist Denim Jeans")))
        // The price details are the checked lines': one more pair of jeans at £36.00.
        assertEquals(totalBefore.add(BigDecimal("36.00")), price(bag, "Total"))
    }

    @Test
    fun anItemAddedToTheBagShowsInItAndTheMinusAtOneDeletesItAfterAsking() {
        // Three adds check the domain's results: 100501 succeeds, 100402 reports no stock and the
        // id 42 fails.
        val added = runBlocking { CartDomainImpl.addCartItem(100501, false, null, true) }
        assertTrue(added.message, added.isSuccess)
        val soldOut = runBlocking { CartDomainImpl.addCartItem(100402, false, null, true) }
        assertTrue(soldOut.isGoodsNoStock)
        val unknown = runBlocking { CartDomainImpl.addCartItem(42, false, null, true) }
        assertFalse(unknown.isSuccess)

        runBlocking { CartDomainImpl.addCartItem(100801, false, null, true) }

        val bag = AppStarter.open("feature_cart/loki_cart_activity")
        assertTrue("Canvas Sneakers" in AppStarter.texts(bag))
        // The question and both choices show; Delete takes the line out of the bag.
        askToRemove(bag, "Canvas Sneakers")
        val dialog = bag.window.decorView.findViewById<LinearLayout>(com.renvovia.basemodule.R.id.cart_delete_pop_root)
        val dialogTexts = Views.all(dialog).filterIsInstance<TextView>().map { it.text.toString() }
        assertEquals(listOf("Are you sure you want to delete this item?", "Move to Wishlist", "Delete"), dialogTexts)
        // The dialog must be wider than half of the screen's decor view.
        assertTrue("dialog ${dialog.width} wide", dialog.width > bag.window.decorView.width / 2)
        bag.window.decorView.findViewById<View>(com.renvovia.basemodule.R.id.tv_delete).performClick()
        Views.until { "Canvas Sneakers" !in AppStarter.texts(bag) }
        assertFalse("Canvas Sneakers" in AppStarter.texts(bag))

        // Move to Wishlist takes the line out of the bag into the wish list.
        askToRemove(bag, "Knit Cardigan")
        bag.window.decorView.findViewById<View>(com.renvovia.basemodule.R.id.tv_move_to_wishlist).performClick()
        Views.until { "Knit Cardigan" !in AppStarter.texts(bag) }
        assertFalse("Knit Cardigan" in AppStarter.texts(bag))
        // The backend's data keeps the moved goods in its wishList array as 1008.
        assertTrue(ShopTestApplication.backend.data().getAsJsonArray("wishList").contains(JsonPrimitive(1008)))
    }

    @Test
    fun deletingTheLastLineShowsTheEmptyBagInPlaceOfTheLines() {
        // Empties the backend cart first, so after the add the sneakers are the only line and
        // deleting them leaves the bag empty.
        ShopTestApplication.backend.data().getAsJsonObject("cart").add("items", JsonArray())
        runBlocking { CartDomainImpl.addCartItem(100501, false, null, true) }
        val bag = AppStarter.open("feature_cart/loki_cart_activity")
        askToRemove(bag, "Canvas Sneakers")
        bag.window.decorView.findViewById<View>(com.renvovia.basemodule.R.id.tv_delete).performClick()
        Views.until { "Your bag is empty" in AppStarter.texts(bag) }

        val texts = AppStarter.texts(bag)
        assertTrue(texts.toString(), "Your bag is empty" in texts && "Canvas Sneakers" !in texts)
    }

    /** Opens the line's count and taps its minus at one, which asks before it deletes. */
    private fun askToRemove(bag: Activity, name: String) {
        // Waits for any earlier delete dialog to go, so the lookup below finds the new dialog and
        // not the old one.
        Views.until { bag.window.decorView.findViewById<View>(com.renvovia.basemodule.R.id.tv_delete) == null }
        row(bag, name).findViewById<View>(R.id.cart_goods_num_text).performClick()
        row(bag, name).findViewById<View>(R.id.cart_goods_item_num_minus).performClick()
        // A width above zero means the dialog has been laid out, not just inflated.
        Views.until { (bag.window.decorView.findViewById<View>(com.renvovia.basemodule.R.id.tv_delete)?.width ?: 0) > 0 }
        // The user reads the question: a tap at once would be taken for a double tap of the minus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun uncheckingAllEmptiesTheTotalAndCheckoutThenAsksToSelect() {
        runBlocking { CartDomainImpl.addCartItem(100601, false, null, true) }
        val bag = AppStarter.open("feature_cart/loki_cart_activity")
        // A tap checks every line when some is unchecked, and unchecks them all when all are.
        repeat(2) {
            // Two rounds reach zero from either start. If all lines start checked, the first tap
            // unchecks them all and the second round skips. If some start unchecked, the first tap
            // checks them all and the second unchecks them.
            if ("Checkout (0)" !in AppStarter.texts(bag)) {
                val before = AppStarter.texts(bag)
                bag.window.decorView.findViewById<View>(R.id.iv_icon_check).performClick()
                // Waits for any text to change, so the next round sees the new state.
                Views.until { AppStarter.texts(bag) != before }
            }
        }
        assertTrue(AppStarter.texts(bag).toString(), "Checkout (0)" in AppStarter.texts(bag))
        // BigDecimal equality counts scale, so the shown total must parse to 0.00 and not to 0.
        assertEquals(BigDecimal("0.00"), price(bag, "Total"))

        Views.text(bag, "Checkout (0)").performClick()
        Views.until { ShadowToast.getTextOfLatestToast() == "Please select the items you want to check out" }
        assertEquals("Please select the items you want to check out", ShadowToast.getTextOfLatestToast())

        // With all lines unchecked, one tap checks every line again.
        bag.window.decorView.findViewById<View>(R.id.iv_icon_check).performClick()
        Views.until { "Checkout (0)" !in AppStarter.texts(bag) }
        assertFalse("Checkout (0)" in AppStarter.texts(bag))
    }

    /** A row whose content changed slides the old content out and the new in, which stays shown. */
    @Test
    fun aRowsNewContentStaysShownOnceItHasSlidIn() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = CommonView(screen).also { screen.setContentView(it) }
        // Gives the row the old content "Was" and the new content "Now", with the left animation
        // turned on.
        row.applyDomBlock(null, """{"origLeft":[{"text":{"data":"Was"}}],"left":[{"text":{"data":"Now"}}],"leftAnimation":{"data":"true"}}""", 0)
        // Two seconds let the slide finish before the visibilities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, row.binding.llOrigLeftSpace.visibility)
        assertEquals(View.VISIBLE, row.binding.llLeftSpace.visibility)
    }

    private fun row(activity: Activity, name: String): CommonGoodsItem = Views.holding(activity, name)

    /** The amount that the price details show beside [title]. */
    private fun price(activity: Activity, title: String): BigDecimal =
        AppStarter.texts(activity).let { BigDecimal(it[it.indexOf(title) + 1].replace("£", "")) }

    /**
     * The count text carries an x prefix, so "x2" gives 2.
     */
    private fun count(row: CommonGoodsItem): Int =
        row.findViewById<TextView>(R.id.cart_goods_num_text).text.toString().removePrefix("x").toInt()

}
