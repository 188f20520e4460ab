package com.renvovia.order.loki

import com.renvovia.android.domain.cart.impl.CartDomainImpl
import com.renvovia.cart.loki.Views
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import shopbackend.PaymentService

/** From the bag to a placed order and its payment, on the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class],
    qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LokiCheckoutTest {

    @Before
    fun signIn() = Views.signIn()

    @Test
    fun checkoutShowsTheAddressAndGoodsAndPlacingOpensTheCashierOfAnUnpaidOrder() {
        runBlocking { CartDomainImpl.addCartItem(100601, false, null, true) }
        val bag = AppStarter.open("feature_cart/loki_cart_activity")
        Views.tap(bag, AppStarter.texts(bag).first { it.startsWith("Checkout (") })
        val preview = Views.next(bag, LokiOrderPreviewActivity::class.java)
        Views.until { AppStarter.texts(preview).any { it.startsWith("Place order £") } }

        assertEquals(LokiOrderPreviewActivity::class.java, preview.javaClass)
        val texts = AppStarter.texts(preview)
        assertTrue(texts.toString(), "Amelia Hart" in texts && "12 Rose Lane, Flat 3" in texts && texts.any { it.startsWith("Place order £") })
        Views.tap(preview, texts.first { it.startsWith("Place order £") })
        val cashier = Views.next(preview, LokiOrderRearActivity::class.java)
        Views.until { AppStarter.texts(cashier).any { it.startsWith("Pay £") } }

        assertEquals(LokiOrderRearActivity::class.java, cashier.javaClass)
        val orderNo = cashier.intent.getStringExtra("order_no")!!
        assertTrue(AppStarter.texts(cashier).toString(), "Order $orderNo" in AppStarter.texts(cashier))
        val list = AppStarter.open("feature_order/list")
        Views.until { "Awaiting payment" in AppStarter.texts(list) }
        assertTrue(AppStarter.texts(list).toString(), "Awaiting payment" in AppStarter.texts(list))
    }

    @Test
    fun theCashierSaysAnUnpaidOrderIsNotPaidUntilThePaymentServiceSettlesIt() {
        val cashier = AppStarter.open("feature_order/loki_cashier_pay?order_no=RV202612161000004")
        Views.until { AppStarter.texts(cashier).any { it.startsWith("Pay £") } }

        Views.tap(cashier, "Pay £24.50")
        Views.until { "Payment not completed, please try again" in AppStarter.texts(cashier) }
        assertTrue(AppStarter.texts(cashier).toString(), "Payment not completed, please try again" in AppStarter.texts(cashier))

        PaymentService.paid(ShopTestApplication.backend, "RV202612161000004")
        Views.tap(cashier, "Pay £24.50")
        Views.until { "Order RV202612161000004 is Processing" in AppStarter.texts(cashier) }
        assertTrue(AppStarter.texts(cashier).toString(), "Order RV202612161000004 is Processing" in AppStarter.texts(cashier))
    }

    @Test
    fun aCheckoutThatIsGoneShowsTheBackendsAnswerInsteadOfThePage() {
        val preview = AppStarter.open("feature_order/loki_order_preview?token=CK0")
        Views.until { AppStarter.texts(preview).any { it.contains("This checkout has expired") } }

        assertTrue(AppStarter.texts(preview).toString(), AppStarter.texts(preview).any { it.contains("This checkout has expired") })
    }
}
