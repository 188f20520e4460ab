package com.renvovia.order.loki

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaSearchToolbar
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar
import com.renvovia.cart.loki.Views
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.components.order.list.OrderListItem
import com.renvovia.order.R
import com.renvovia.order.details.PackagesListActivity
import com.renvovia.order.details.TrackingInfoActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The orders of a signed-in user on the backend replacement: list, search, detail, packages, tracking, cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class],
    qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LokiOrderTest {

    @Before
    fun signIn() = Views.signIn()

    @Test
    fun orderListShowsTheOrdersWithTheirStatusAndTotalAndATapOpensTheDetail() {
        val list = AppStarter.open("feature_order/list")

        val texts = AppStarter.texts(list)
        assertTrue(texts.toString(), "Shipped" in texts && "£50.00" in texts && "Delivered" in texts && "£36.00" in texts)
        Views.tap(list, "£36.00")
        val detail = Views.next(list, LokiOrderDetailActivity::class.java)
        Views.until { "High-Waist Denim Jeans" in AppStarter.texts(detail) }
        assertTrue(AppStarter.texts(detail).toString(), "High-Waist Denim Jeans" in AppStarter.texts(detail))
    }

    @Test
    fun aTapOnAStatusTabShowsThatStatusOrdersAndAllShowsThemAll() {
        val list = AppStarter.open("feature_order/list")
        val tab = { i: Int -> Views.all(list.window.decorView).filterIsInstance<TabLayout>().first().getTabAt(i)!!.view.performClick() }
        tab(1)
        // The list may stand empty between the tap and the status's orders: wait for those.
        Views.until { "£24.50" in AppStarter.texts(list) && "£50.00" !in AppStarter.texts(list) }
        val texts = AppStarter.texts(list)
        assertTrue(texts.toString(), "£24.50" in texts && "£32.00" in texts && "£34.00" !in texts && "£50.00" !in texts)
        tab(0)
        Views.until { "£50.00" in AppStarter.texts(list) }
        assertTrue(AppStarter.texts(list).toString(), "£50.00" in AppStarter.texts(list) && "£24.50" in AppStarter.texts(list))
    }

    @Test
    fun payNowOnAnUnpaidOrderOfTheListOpensItsCashier() {
        val list = AppStarter.open("feature_order/list")
        Views.tap(Views.holding<OrderListItem>(list, "£32.00"), "Pay now")
        val cashier = Views.next(list, LokiOrderRearActivity::class.java)

        assertEquals(LokiOrderRearActivity::class.java, cashier.javaClass)
        assertEquals("RV202612161000005", cashier.intent.getStringExtra("order_no"))
        // Back on the list, its loading is over.
        cashier.finish()
        AppStarter.follow(list)
        assertFalse((list as MvvmBaseActivity<*, *>).loadingDialog?.isShowing == true)
    }

    @Test
    fun searchFromTheListFindsOrdersByGoodsNameAndSaysWhenNoneMatch() {
        val list = AppStarter.open("feature_order/list")
        list.findViewById<RenvoviaToolbar>(R.id.tool_bar).rightIcon.performClick()
        AppStarter.follow(list)
        val bar = Views.all(list.window.decorView).filterIsInstance<RenvoviaSearchToolbar>().first()
        bar.setContent("sneakers")
        bar.rightText.performClick()
        val results = AppStarter.follow(list)
        Views.until { "£50.00" in AppStarter.texts(results) }

        assertEquals(LokiOrderSearchActivity::class.java, results.javaClass)
        val texts = AppStarter.texts(results)
        assertTrue(texts.toString(), "£50.00" in texts && "£36.00" !in texts)

        val none = AppStarter.open("feature_order/search?search_content=umbrella")
        assertTrue(AppStarter.texts(none).toString(), "No orders match \"umbrella\"" in AppStarter.texts(none))
    }

    @Test
    fun detailShowsTheOrderAndItsPackagesOpenTheirTracking() {
        val detail = AppStarter.open("feature_order/detail?order_id=1000002")
        val texts = AppStarter.texts(detail)
        assertTrue(texts.toString(), "Silver Hoop Earrings" in texts && "Canvas Sneakers" in texts && "Amelia Hart" in texts)

        val packages = AppStarter.open("feature_order/order_details_packages?order_id=1000002")
        assertEquals(PackagesListActivity::class.java, packages.javaClass)
        assertTrue(AppStarter.texts(packages).toString(), "DPD15503981" in AppStarter.texts(packages))
        Views.tap(packages, "DPD")
        val tracking = AppStarter.follow(packages)
        Views.until { "At the local depot" in AppStarter.texts(tracking) }

        assertEquals(TrackingInfoActivity::class.java, tracking.javaClass)
        assertTrue(AppStarter.texts(tracking).toString(), "At the local depot" in AppStarter.texts(tracking))
    }

    @Test
    fun cancellingAnOrderWantsAReasonAndTheDetailThenShowsItCancelled() {
        val detail = AppStarter.open("feature_order/detail?order_id=1000003")
        assertTrue(AppStarter.texts(detail).toString(), "Processing" in AppStarter.texts(detail))
        Views.tap(detail, "Cancel order")
        Views.until { "I changed my mind" in AppStarter.texts(detail) }
        Views.tap(detail, detail.getString(android.R.string.ok))
        assertEquals(detail.getString(com.renvovia.android.infrastructure.i18n.R.string.refund_application_select_none_alert),
            ShadowToast.getTextOfLatestToast())

        Views.tap(detail, "I changed my mind")
        Views.tap(detail, detail.getString(android.R.string.ok))
        Views.until { "Cancelled: I changed my mind" in AppStarter.texts(detail) }

        val texts = AppStarter.texts(detail)
        assertTrue(texts.toString(), "Cancelled" in texts && "Cancelled: I changed my mind" in texts && "Cancel order" !in texts)
    }
}
