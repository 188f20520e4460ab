/*
 * Drives the goods detail page on Robolectric against the test application's backend. Goods 1001
 * and the unknown 9999 are opened by route, and the tests add to the bag through the SKU pop-up,
 * toggle the wish list and scroll to the recommendations. They also cover the gift, zoom, video,
 * translate and reminder dialogs. AppStarter.follow after each tap runs pending work and returns
 * the screen then in front, and views walks the decor view for matching views. One test switches
 * the item detail experiment to v1 and restores v0 in a finally block, so later tests get the
 * usual page.
 */
package com.renvovia.details

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.play.core.appupdate.c_2 as ClickDebounce
import com.renvovia.cart.loki.Views.bounds
import com.renvovia.business.body.details.DetailsGoodsImage
import com.renvovia.business.widget.media.SimpleVideoView
import com.renvovia.business.widget.dialog.CenterDialogAddToCartReminder
import com.renvovia.details.upgrade.activity.GoodsDetailActivity
import com.renvovia.details.xulong.dialog.BottomTranslateDialog
import com.renvovia.details.upgrade.activity.SemiDialogActivity
import com.renvovia.details.zoom.activity.GoodsImageZoomActivity
import com.renvovia.zoomimage.SmoothZoomImageView
import com.renvovia.details.upgrade.fragment.GoodsDetailFragment
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GoodsDetailTest {

    /** The app's click debounce keeps the last click's time across tests, whose clock starts over. */
    @Before
    fun forgetTheLastTestsClicks() {
        // Passing null as the object works because the field is static; this resets it for the
        // whole process.
        ClickDebounce::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @Test
    fun detailShowsTheGoodsAndAddsItToTheBag() {
        val screen = AppStarter.open("feature_details/goods_detail_activity?goods_id=1001")
        assertEquals(GoodsDetailActivity::class.java, screen.javaClass)
        val texts = AppStarter.texts(screen)
        assertTrue(texts.toString(), "Linen Summer Dress" in texts && "Add to Bag" in texts)
        // Sale price, original price and discount stand side by side.
        val prices = listOf("£29.90", "£39.90", "-25%").map { price -> views(screen) { it is TextView && it.text.toString() == price }.single() }
        // zipWithNext pairs the three views as (sale, original) and (original, discount), and each
        // left view must end at or before the point where the next one starts, in screen
        // coordinates.
        prices.zipWithNext { left, right -> assertTrue("${bounds(left)} before ${bounds(right)}", bounds(left).right <= bounds(right).left) }

        // Add to Bag without a size opens the SKU pop-up; the page's Add to Bag bar stays at the foot.
        val fragment = (screen as GoodsDetailActivity).supportFragmentManager.fragments.filterIsInstance<GoodsDetailFragment>().single()
        val badge = fragment.binding.goodsTitleView.detailsRightText
        // The badge's starting count is parsed as an Int, so an empty or non-numeric badge throws
        // here; the later check expects exactly one more.
        val before = badge.text.toString().toInt()
        fragment.binding.detailsBottomLayout.addBagBtn.performClick()
        // follow runs the queued work, so skuPopupView is set before the !! on the next line reads
        // it.
        AppStarter.follow(screen)
        val popup = fragment.skuPopupView!!
        // Compares screen coordinates: the bar's lower edge must equal the decor view's height, so
        // the bar reaches the very bottom of the window while the pop-up is open.
        assertEquals(screen.window.decorView.height, bounds(fragment.binding.detailsBottomLayout).bottom)
        val sizes = popup.findViewById<View>(com.renvovia.android.infrastructure.component.biz.R.id.sku_pop_size_linear)
            .findViewById<ViewGroup>(com.renvovia.android.infrastructure.component.biz.R.id.sku_item_linear_flex)
        // Child 1 is the second size chip, so this relies on the goods having at least two sizes.
        sizes.getChildAt(1).performClick()
        // The second tap comes with a size chosen and adds to the bag, and follow lets the add
        // call return before the badge is read again.
        fragment.binding.detailsBottomLayout.addBagBtn.performClick()
        AppStarter.follow(screen)
        // The bag's count on the bag icon, as the backend's bag holds it, grows by the one added.
        assertEquals((before + 1).toString(), badge.text.toString())

        // The wish icon adds the goods to the wish list and takes it out again.
        val wish = screen.findViewById<View>(com.renvovia.details.R.id.goods_detail_wish_btn)
        // Each toggle is followed before isSelected is read, so the state checked is the one after
        // the wish call has returned.
        wish.performClick()
        AppStarter.follow(screen)
        assertTrue(wish.isSelected)
        wish.performClick()
        AppStarter.follow(screen)
        assertFalse(wish.isSelected)

        // The recommendations below the goods show each card's price.
        repeat(6) { fragment.binding.detailsRecyclerView.scrollBy(0, 2000); AppStarter.follow(screen) }
        val cards = AppStarter.texts(screen)
        assertTrue(cards.toString(), "Canvas Sneakers" in cards && "£32.00" in cards && "Silver Hoop Earrings" in cards && "£9.00" in cards)
    }

    @Test
    fun anUnknownGoodsShowsItIsNoLongerAvailable() {
        val screen = AppStarter.open("feature_details/goods_detail_activity?goods_id=9999")
        assertTrue(AppStarter.texts(screen).toString(), "This item is no longer available" in AppStarter.texts(screen) && "Add to Bag" in AppStarter.texts(screen))
        // The message shows on the screen, above the Add to Bag bar.
        val message = views(screen) { it is TextView && it.text.toString() == "This item is no longer available" }.single()
        val bar = screen.findViewById<View>(com.renvovia.details.R.id.details_bottom_layout)
        // A top of at least 0 keeps the message on the screen, and a bottom at or above the bar's
        // top keeps the bar from covering it.
        assertTrue("${bounds(message)} above ${bounds(bar)}", bounds(message).top >= 0 && bounds(message).bottom <= bounds(bar).top)
    }

    @Test
    fun theFreeGiftTagOpensTheGiftDialog() {
        val detail = AppStarter.open("feature_details/goods_detail_activity?goods_id=1001")
        // first rather than single: views lists matches parent before child in depth-first order,
        // and the first match is the one tapped.
        val tag = views(detail) { it is TextView && it.text.toString() == "Free gift" }.first() as TextView
        // The tag shows whole: its text fits in it, above the Color row.
        val color = detail.findViewById<View>(com.renvovia.details.R.id.goods_detail_color_linear)
        // tag.layout is the TextView's laid-out text. A layout height no larger than the view's
        // height means no line is clipped, and the view's bottom at or above the Color row's top
        // means the two don't overlap.
        assertTrue("${tag.layout.height} in ${bounds(tag)}", tag.layout.height <= bounds(tag).height() && bounds(tag).bottom <= bounds(color).top)
        tag.performClick()

        // follow returns the activity now in front, which must be the gift dialog activity.
        val dialog = AppStarter.follow(detail)
        assertEquals(SemiDialogActivity::class.java, dialog.javaClass)
        val texts = AppStarter.texts(dialog)
        assertTrue(texts.toString(), "A gift with this item" in texts && "Silver Hoop Earrings" in texts && "Got it" in texts)
    }

    @Test
    fun theGiftDialogClosedBeforeItLoadsShowsNoMessage() {
        val detail = AppStarter.open("feature_details/goods_detail_activity?goods_id=1001")
        // The count is taken before the dialog exists, so only toasts raised by the dialog or its
        // late load can change it.
        val toasts = ShadowToast.shownToastCount()
        val intent = Intent(detail, SemiDialogActivity::class.java).putExtra("goods_id", 1001).putExtra("type_name", "gift")
        // Built directly with goods 1001 and type gift as extras, so the test controls when it is
        // torn down.
        val dialog = Robolectric.buildActivity(SemiDialogActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // After one idle for its start-up work, the dialog is paused, stopped and destroyed before
        // its load finishes; follow on the detail then lets that load complete after the dialog is
        // gone.
        dialog.pause().stop().destroy()
        AppStarter.follow(detail)
        // The latest toast's text is the failure message, so a failing run shows what was toasted.
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun aTapOnThePictureOpensItZoomedWithTheColours() {
        val detail = AppStarter.open("feature_details/goods_detail_activity?goods_id=1001")
        // isShown requires the view and every ancestor to be visible, so only a picture actually
        // on screen is touched.
        val picture = views(detail) { it is SmoothZoomImageView && it.isShown }.first()
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, form a tap that goes through the view's
        // own touch handling, which performClick would skip.
        picture.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        picture.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))

        val zoom = AppStarter.follow(detail)
        assertEquals(GoodsImageZoomActivity::class.java, zoom.javaClass)
        // Goods 1001 hands the zoom page six images, the same count the v1 test expects of the top
        // banner.
        assertEquals(6, (zoom as GoodsImageZoomActivity).images!!.size)
        val texts = AppStarter.texts(zoom)
        assertTrue(texts.toString(), "Beige" in texts && "Sage" in texts)
    }

    /** A video among the zoomed pictures lets its player (its threads and decoders) go as the zoom page closes. */
    @Test
    fun theZoomedVideoLetsItsPlayerGoAsTheZoomPageCloses() {
        // The one entry gets picType 4 and a local clip's path as its thumb; the lookup below
        // expects it to appear as exactly one SimpleVideoView.
        val video = DetailsGoodsImage().apply { goodsId = 1001; picType = 4; picThumb = File("src/test/media/clip.mp4").absolutePath }
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsImageZoomActivity::class.java).putExtra("image_detail_banner_data", arrayListOf(video))
        val zoom = Robolectric.buildActivity(GoodsImageZoomActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val view = views(zoom.get()) { it is SimpleVideoView }.single() as SimpleVideoView
        // finish comes before the lifecycle is driven down, as when the page closes itself; the
        // player kept from the live view is then checked for release.
        zoom.get().finish()
        zoom.pause().stop().destroy()
        assertTrue(view.player.isReleased)
    }

    @Test
    fun theExperimentsDetailPageShowsTheGoods() {
        // The backend data is changed in place and is shared, so the finally block must set the
        // version back to v0 and clear the cached experiment info.
        val itemDetail = ShopTestApplication.backend.data().getAsJsonObject("experiments").getAsJsonObject("itemDetail")
        itemDetail.addProperty("version", "v1")
        try {
            // The experiments are fetched as the start-up fetches them.
            ExperimentHelper.init()
            // Waits at most 150 rounds of 100 ms of looper time plus 100 ms of real sleep, so
            // about 15 s of real time, until the fetched experiments report v1; after that, the
            // remaining rounds do nothing.
            repeat(150) { if (!ExperimentHelper.isV1Version()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) } }
            val screen = AppStarter.open("feature_details/goods_detail_activity?goods_id=1001")
            // Under v1 the page hosts GoodsDetailFragmentV2, and single fails unless exactly one
            // is present.
            val fragment = (screen as GoodsDetailActivity).supportFragmentManager.fragments.filterIsInstance<GoodsDetailFragmentV2>().single()
            val texts = AppStarter.texts(screen)
            assertTrue(texts.toString(), listOf("Linen Summer Dress", "£29.90", "£39.90", "-25%", "Beige", "Sage", "S", "M", "L", "Add to Bag").all { it in texts })
            assertEquals(6, fragment.topBannerAdapter.items.size)
            assertTrue(screen.findViewById<View>(com.renvovia.details.R.id.goods_detail_wish_btn).isShown)

            // No size chip is chosen as the page opens; Add to Bag without a size asks for one.
            val chips = fragment.skuSizeView!!.binding.skuSizeFlex.let { flex -> (0 until flex.childCount).map { flex.getChildAt(it) } }
            assertEquals(listOf(false, false, false), chips.map { it.isSelected })
            fragment.binding.detailsBottomLayout.addBagBtn.performClick()
            AppStarter.follow(screen)
            assertTrue(AppStarter.texts(screen).toString(), "Please select a size" in AppStarter.texts(screen))
            // The chosen size stands apart from the others.
            chips[1].performClick()
            AppStarter.follow(screen)
            assertEquals(listOf(false, true, false), chips.map { it.isSelected })
            // Different constant states of the current background drawables show that the chosen
            // chip draws a different drawable from an unchosen one.
            assertNotEquals(chips[0].background.current.constantState, chips[1].background.current.constantState)

            // The foot's heart adds the goods to the wish list and a second tap takes it out.
            val wish = fragment.binding.detailsBottomLayout.addWishBtn
            // wished reads the backend's own wish list, so the check covers the request as well as
            // the button state.
            fun wished() = ShopTestApplication.backend.data().getAsJsonArray("wishList").any { it.asInt == 1001 }
            wish.performClick()
            AppStarter.follow(screen)
            assertTrue(wish.isSelected && wished())
            wish.performClick()
            AppStarter.follow(screen)
            // After the second tap, both must be false: the button is unselected and 1001 is gone
            // from the backend list.
            assertFalse(wish.isSelected || wished())

            // An unknown goods shows that it is no longer available, on the screen.
            val unknown = AppStarter.open("feature_details/goods_detail_activity?goods_id=9999")
            val message = views(unknown) { it is TextView && it.text.toString() == "This item is no longer available" }.single()
            // Here the message only has to lie inside the window, from top 0 down to the decor
            // view's height.
            assertTrue("${bounds(message)}", bounds(message).top >= 0 && bounds(message).bottom <= unknown.window.decorView.height)
        } finally {
            itemDetail.addProperty("version", "v0")
            ExperimentHelper.experimentInfo = null
        }
    }

    @Test
    fun theTranslateAndBagReminderDialogsShowOverTheDetailAndTheirCloseDismissesThem() {
        val detail = AppStarter.open("feature_details/goods_detail_activity?goods_id=1001")
        // An empty anonymous subclass is enough to build the dialog over the detail activity.
        val translate = object : BottomTranslateDialog(detail) {}
        translate.show()
        assertTrue(translate.isShow)
        // Nothing else touches the dialog between the two asserts, so the close button's click is
        // what turns isShow to false.
        translate.findViewById<View>(com.renvovia.details.R.id.iv_close).performClick()
        assertFalse(translate.isShow)

        val reminder = CenterDialogAddToCartReminder(detail)
        reminder.show()
        assertTrue(reminder.isShow)
        reminder.findViewById<View>(com.renvovia.business.R.id.btn_close).performClick()
        assertFalse(reminder.isShow)
    }

    /**
     * Collects every view under the decor view that passes test, parent before children in
     * depth-first order, into one list that first and single then pick from.
     */
    private fun views(activity: Activity, test: (View) -> Boolean): List<View> {
        val found = ArrayList<View>()
        fun walk(view: View) {
            if (test(view)) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
