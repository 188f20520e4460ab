/*
 * Exercises the Me tab and the screens it opens against the test backend. Each test first signs a
 * user in through the same code-send and code-login calls that the login screen makes. It then
 * opens a screen through AppStarter and takes each screen that a tap starts from
 * AppStarter.follow, checking the texts it shows. The preference cache fields are dropped before
 * and after every test, so no sign-in state carries over from another test. The find helper walks
 * the view tree to reach entries that have no text to tap.
 */
package com.renvovia.me

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import android.view.ViewGroup
import android.widget.TextView
import apiclient.ApiClientFactory
import com.renvovia.R
import com.renvovia.android.domain.user.api.LoginBrandApi
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.LoginByOtpRequestBody
import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.google.android.material.tabs.TabLayout
import com.renvovia.android.domain.goods.util.WishUtil
import com.renvovia.business.body.list.GoodsIdBody
import com.renvovia.cart.loki.Views
import com.renvovia.android.infrastructure.component.biz.scan.ScanActivity
import com.renvovia.goods.list.view.WishListActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.user.login.UserLogin
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.main.view.BrandSettingActivity
import com.renvovia.user.main.view.UserFragmentContainerActivity
import login.LoginCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import shopbackend.UserCalls

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MePageTest {

    /** Each test reads its own application's preferences, as a fresh process does. */
    @Before
    @After
    fun freshPreferences() {
        AppCacheHelper.cachePrefs = null
        AppCacheHelper.cacheEditor = null
    }

    @Test
    fun meTabShowsTheSignedInUserUntilLogout() {
        // The user is signed in before home opens, so the Me tab's first load already shows the
        // signed-in account.
        signIn("ana@example.com")
        val home = AppStarter.open("app_common/home_activity")
        // The first launch's country dialog is confirmed first, as a new user does.
        home.findViewById<View>(R.id.btn_confirm)?.performClick()
        home.findViewById<View>(R.id.ll_me).performClick()
        AppStarter.follow(home)
        val texts = AppStarter.texts(home)
        // The account's name and email, and its counts: 2 coupons, 150 points.
        assertTrue(texts.toString(), texts.containsAll(listOf("Ana", "ana@example.com", "2", "Coupons", "150", "Points", "My Orders")))

        // The toolbar's scan entry (the camera allowed) opens the scan screen; its wish list entry opens the wish list.
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA)
        val toolbar = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BrandMeFragment>().first().binding.toolBar
        // The wish-list entry is found not by text but by its click listener: the first toolbar
        // view whose listener is a MeOnClickListener of type 2.
        val wish = find(toolbar) { (shadowOf(it).onClickListener as? MeOnClickListener)?.type == 2 }!!
        for ((entry, screen) in listOf(toolbar.leftIcon to ScanActivity::class.java.name, wish to WishListActivity::class.java.name)) {
            entry.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // generateSequence stops at the first null, so this drains every activity started
            // since the last poll, not only the latest; the next pass of the loop then sees only
            // its own starts.
            val started = generateSequence { shadowOf(home.application).nextStartedActivity }.toList()
            assertTrue(started.toString(), started.any { it.component?.className == screen })
        }

        // Its Wish List row opens the wish list with the user's goods; Unpaid, Processing and Shipped open the orders on their own tab, with only those orders.
        var wished = false
        // The wish is added through the app's own call, and the test waits for its success
        // callback, so the wish list fetched next already holds goods 1004. Views.until returns
        // quietly when time runs out, so a callback that never comes shows up as the assertion
        // below failing.
        WishUtil.addToWishList(GoodsIdBody(1004), { wished = true }, null)
        Views.until { wished }
        Views.tap(home, "Wish List")
        val wishList = AppStarter.follow(home) as WishListActivity
        // Only adapter items of type 300 are goods cards; other rows are filtered out before their
        // ids are compared.
        assertEquals(listOf(1004), wishList.wishListFragment!!.mBaseGoodsAdapter.data.filter { it.itemType == 300 }.map { it.goodsItem!!.goodsId })
        wishList.finish()
        // Each row's order totals. The check below requires a tab to show its own totals and none
        // of the other rows' totals, and never £36.00, which is in no row's list.
        val totals = mapOf("Unpaid" to listOf("£24.50", "£32.00"), "Processing" to listOf("£34.00"), "Shipped" to listOf("£50.00"))
        for ((row, shown) in totals) {
            Views.tap(home, row)
            val orders = AppStarter.follow(home)
            val tabs = Views.all(orders.window.decorView).filterIsInstance<TabLayout>().first()
            val texts = AppStarter.texts(orders)
            // The selected tab's label sits in its custom view. Its first TextView must read the
            // row's name, e.g. tapping "Processing" must select the Processing tab.
            assertEquals(row, Views.all(tabs.getTabAt(tabs.selectedTabPosition)!!.customView!!).filterIsInstance<TextView>().first().text)
            // For Processing: £34.00 must show, while £24.50, £32.00 and £50.00 must not.
            assertTrue(texts.toString(), texts.containsAll(shown) && totals.values.flatten().minus(shown).none { it in texts } && "£36.00" !in texts)
            orders.finish()
        }
        // The Returns row opens the returns list: its title and the account's returns.
        Views.tap(home, "Returns")
        val returns = AppStarter.follow(home)
        assertEquals(UserFragmentContainerActivity::class.java, returns.javaClass)
        assertTrue(AppStarter.texts(returns).toString(), AppStarter.texts(returns).containsAll(listOf("Returns", "RT1000001")))
        returns.finish()

        Views.tap(home, "Settings")
        val settings = AppStarter.follow(home)
        assertEquals(BrandSettingActivity::class.java, settings.javaClass)
        settings.findViewById<View>(com.renvovia.user.R.id.btn_log_out).performClick()
        AppStarter.follow(settings)
        val logout = settings.getString(com.renvovia.user.R.string.me_logout_text_button_logout)
        // The dialog's confirm button carries the same text as the Settings screen's log-out
        // button, so that button is excluded by id.
        val confirm = find(settings.window.decorView) { it is TextView && it.id != com.renvovia.user.R.id.btn_log_out && it.text == logout } as TextView
        // The dialog's two buttons span the dialog, each wide enough for its text.
        for (button in listOf(confirm, (confirm.parent as ViewGroup).findViewById<TextView>(com.renvovia.android.infrastructure.component.ui.R.id.secondary_button))) {
            // A button narrower than its text's measured width would cut its label; the message
            // names the button and its width.
            assertTrue("${button.text}: ${button.width}", button.width >= button.paint.measureText(button.text.toString()))
        }
        confirm.performClick()
        // The home that was there is brought back to the front, and stays.
        assertSame(home, AppStarter.follow(settings))
        // After confirming, the session is gone and the screen brought forward is the original
        // home.
        assertFalse(LoginCache.isLoggedIn())
        assertFalse(home.isFinishing)
        // Reopening the Me tab makes it show the guest state in place of the account.
        home.findViewById<View>(R.id.ll_me).performClick()
        AppStarter.follow(home)
        val guest = AppStarter.texts(home)
        assertTrue(guest.toString(), "Sign in / Register" in guest && "Ana" !in guest)

        // The guest's avatar and sign-in text open the login.
        val me = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BrandMeFragment>().first()
        for (entry in listOf(R.id.iv_unlogin_avatar, R.id.ll_un_login_status)) {
            // The entries are looked up by id inside the fragment's list, where the guest header
            // is.
            find(me.binding.recyclerView) { it.id == entry }!!.performClick()
            val login = AppStarter.follow(home)
            assertEquals(LoginBrandActivity::class.java, login.javaClass)
            // Each login screen is finished before the next entry is tapped.
            login.finish()
        }
    }

    @Test
    fun returnsListOfAnAccountWithNoneSaysSo() {
        // A phone number serves as the user name. Going by the assertion below, this account has
        // no returns on the backend.
        signIn("7700900123")
        val returns = AppStarter.open("/order/refund-list")
        val texts = AppStarter.texts(returns)
        assertTrue(texts.toString(), "You have no returns yet" in texts && "RT1000001" !in texts)
    }

    /** Signs in as the app does after a login screen: the code is sent, checked, and the session kept. */
    private fun signIn(userName: String) {
        val api = ApiClientFactory().create(LoginBrandApi::class.java)
        // blockingFirst waits until the backend has taken the request; the code it issued is then
        // read back from the backend, since no message reaches the test.
        api.otpSendCode(OtpSendCodeRequestBody(1, userName, 0, null)).blockingFirst()
        val code = UserCalls.sentCode(ShopTestApplication.backend, userName)
        // The session's data is handed to handleLoginInfo, which keeps it as a real login does.
        val session = api.loginByOtp(LoginByOtpRequestBody(1, userName, code, false, null, null)).blockingFirst().data!!
        UserLogin().handleLoginInfo(LogInInfoBean.fromLoginResponseBody(session))
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        // Parents are tested before their children, so the outermost match in depth-first order is
        // returned.
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }
}
