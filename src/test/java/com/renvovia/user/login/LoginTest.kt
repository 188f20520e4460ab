package com.renvovia.user.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.login.popup.AccountItemClickListener
import app.login.popup.RecentAccountAdapter
import com.google.android.material.tabs.TabLayout
import com.renvovia.android.domain.user.body.AuthInfoResponseBody
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.cart.loki.LokiCartActivity
import com.renvovia.cart.loki.Views
import com.renvovia.me.BrandMeFragment
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.user.R
import com.renvovia.user.TokenCheckerImpl
import com.renvovia.user.login.brand.activity.ClubGuideActivity
import com.renvovia.user.login.brand.dialog.RequestOpenRenvoviaBottomDialog
import com.renvovia.user.login.brand.pop.AccountLoggedPopupView
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.activity.LoginBrandActivity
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
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import shopbackend.UserCalls

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest {

    /**
     * Each test starts as a fresh process would: the app's cached preferences are those of this
     * test's application, and the uptime is past the last click that the click guard keeps.
     */
    @Before
    fun freshProcess() {
        AppCacheHelper.cachePrefs = null
        AppCacheHelper.cacheEditor = null
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))
    }

    /** The next test reads its own application's preferences, as a fresh process does. */
    @After
    fun freshPreferences() {
        AppCacheHelper.cachePrefs = null
        AppCacheHelper.cacheEditor = null
    }

    @Test
    fun emailAndOneTimeCodeSignIn() {
        val home = AppStarter.open("app_common/home_activity")
        val login = AppStarter.route(home, "feature_user/login")
        val page = page(login)
        // No address: the field tells why and no code is sent.
        page.findViewById<View>(R.id.ed_account).findViewById<EditText>(R.id.ed_brand).setText("")
        page.findViewById<View>(R.id.cd_otp).performClick()
        AppStarter.follow(login)
        val tip = page.findViewById<View>(R.id.ed_account).findViewById<TextView>(R.id.tv_tip)
        assertEquals("Please enter a valid email address", tip.text.toString())

        page.findViewById<View>(R.id.ed_account).findViewById<EditText>(R.id.ed_brand).setText("ana@example.com")
        page.findViewById<View>(R.id.cd_otp).performClick()
        AppStarter.follow(login)
        // A wrong code gets the backend's answer and leaves the user signed out.
        page.findViewById<EditText>(R.id.ed_otp).setText("0000")
        page.findViewById<View>(R.id.confirm_button).performClick()
        AppStarter.follow(login)
        assertEquals("The verification code is incorrect or has expired", ShadowToast.getTextOfLatestToast())
        assertFalse(LoginCache.isLoggedIn())

        page.findViewById<EditText>(R.id.ed_otp).setText(UserCalls.sentCode(ShopTestApplication.backend, "ana@example.com"))
        page.findViewById<View>(R.id.confirm_button).performClick()
        // The login closes onto the home that opened it, which stays, its me page the user's.
        assertSame(home, AppStarter.follow(login))
        assertTrue(LoginCache.isLoggedIn())
        assertEquals("ana@example.com", LoginCache.getUserInfo()?.email)
        assertTrue(login.isFinishing)
        home.findViewById<View>(com.renvovia.R.id.ll_me).performClick()
        AppStarter.follow(home)
        assertFalse(home.isFinishing)
        assertTrue(AppStarter.texts(home).toString(), "Ana" in AppStarter.texts(home))
    }

    @Test
    fun aNewMemberRegistersAndIsWelcomedToTheClub() {
        // A new user launches the app, confirms the site and opens the login from the home.
        val home = AppStarter.launch()
        home.findViewById<View>(com.renvovia.R.id.btn_confirm).performClick()
        AppStarter.follow(home)
        val login = AppStarter.route(home, "feature_user/login")
        login.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        AppStarter.follow(login)
        val page = page(login)
        signInWithCode(login, page, "dora@example.com")
        val guide = AppStarter.follow(login)

        assertTrue(LoginCache.isLoggedIn())
        assertEquals(ClubGuideActivity::class.java, guide.javaClass)
        assertTrue(AppStarter.texts(guide).contains("Welcome to the Renvovia Club"))
        // The guide counts down and closes; the login, given its result, goes on to the home, the new member's.
        assertSame(home, AppStarter.follow(guide))
        assertTrue(guide.isFinishing)
        assertTrue(login.isFinishing)
        home.findViewById<View>(com.renvovia.R.id.ll_me).performClick()
        AppStarter.follow(home)
        assertTrue(AppStarter.texts(home).toString(), "dora" in AppStarter.texts(home))
        // The name stands below the toolbar that is drawn over the page.
        val toolbar = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BrandMeFragment>().first().binding.toolBar
        assertTrue(Views.bounds(Views.text(home, "dora")).top >= Views.bounds(toolbar).bottom)
    }

    @Test
    fun aRecentAccountPickedBelowAMissingEntryIsTheOneShown() {
        val home = AppStarter.open("app_common/home_activity")
        val login = AppStarter.route(home, "feature_user/login")
        val accounts = mutableListOf(
            GetRecentLoginListResponseBody(LoginBindType.EMAIL.value, "ana@example.com", "Ana"),
            null,
            GetRecentLoginListResponseBody(LoginBindType.PHONE.value, "5550101", "Bo", "44"),
        )
        val popup = AccountLoggedPopupView(login, Pager(pageName = "login", createTime = 0, pageSessionId = "login"), accounts)
        popup.anchorText = TextView(login)
        popup.mAdapter = RecentAccountAdapter(popup, accounts.filterNotNull(), login)
        // The list shows the accounts that are there; its second row is the phone account.
        val row = popup.mAdapter!!.getView(1, null, FrameLayout(login))
        assertEquals("+44 5550101", row.findViewById<TextView>(R.id.tv_content).text.toString())
        AccountItemClickListener(popup, ListPopupWindow(login)).onItemClick(null, row, 1, 1)
        assertEquals("+44 5550101", popup.anchorText!!.text.toString())
    }

    @Test
    fun aSignInThePartnerAppAsksForGoesBackToItWithTheToken() {
        val back = signInAskedBy("ubxin").single { it.data?.scheme == "ubxin" }.data!!
        assertEquals(listOf("auth", "/callback", "r1", "success"), listOf(back.host, back.path, back.getQueryParameter("random"), back.getQueryParameter("result")))
        assertTrue(back.getQueryParameter("token")!!.isNotEmpty())
    }

    @Test
    fun aSignInAskedForByAnotherAppSendsItNothing() {
        assertTrue(signInAskedBy("notes").none { it.data?.scheme == "notes" })
    }

    /** Signs a member in on the login that a link to this app's auth access opens: the screens it then starts. */
    private fun signInAskedBy(from: String): List<Intent> {
        val home = AppStarter.open("app_common/home_activity")
        home.startActivity(Intent(home, LoginBrandActivity::class.java).setData(Uri.parse("ubin://auth/access?from=$from&random=r1")))
        val login = AppStarter.follow(home)
        val page = page(login)
        signInWithCode(login, page, "ana@example.com")
        for (i in 0 until 50) {
            if (login.isFinishing) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        assertTrue(LoginCache.isLoggedIn())
        return generateSequence { shadowOf(login.application).nextStartedActivity }.toList()
    }

    /** The cross-brand sign-in ask that a link's token brings stays on the back key; its cancel still opens the link. */
    @Test
    fun theCrossBrandSignInAskWaitsForAnAnswerThatOpensTheLink() {
        val home = AppStarter.open("app_common/home_activity")
        TokenCheckerImpl().showAuthDialog(AuthInfoResponseBody(null, null, "ana@example.com"), "t0k3n", "SAVANA_APP", home, "/cart") {}
        AppStarter.follow(home)
        (home as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        AppStarter.follow(home)
        val ask = (home.window.decorView as ViewGroup).children.filterIsInstance<RequestOpenRenvoviaBottomDialog>().singleOrNull()
        assertTrue(ask != null && ask.isShow)
        ask!!.findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(LokiCartActivity::class.java, AppStarter.follow(home).javaClass)
    }

    /** On a site with the India-style login, a phone sign-up that leaves the subscribe box unticked registers unsubscribed. */
    @Test
    fun aPhoneSignUpThatLeavesTheSubscribeBoxUntickedIsNotSubscribed() {
        @Suppress("UNCHECKED_CAST") val templates = SiteConfigHolder.config.loginPageTemplate as HashMap<Any?, Any?>
        val country = CountryConfig.getCountryOrDefault()
        val before = templates.put(country, 1)
        try {
            val home = AppStarter.open("app_common/home_activity")
            val login = AppStarter.route(home, "feature_user/login")
            login.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
            AppStarter.follow(login)
            page(login).findViewById<View>(R.id.tv_change_to_phone).performClick()
            AppStarter.follow(login)
            val page = page(login)
            val phone = "7700900321"
            assertFalse(page.findViewById<CheckBox>(R.id.cb_check).isChecked)
            signInWithCode(login, page, phone)
            AppStarter.follow(login)
            val user = ShopTestApplication.backend.data().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("phone")?.asString == phone }
            assertFalse(user.get("subscribed").asBoolean)
        } finally {
            if (before == null) templates.remove(country) else templates[country] = before
        }
    }

    /** A refer code typed on the register page is not marked wrong as the field is left. */
    @Test
    fun aTypedReferCodeIsNotMarkedWrong() {
        val config = ShopTestApplication.backend.data().getAsJsonObject("loginConfig")
        config.addProperty("showReferCode", true)
        LoginCache.loginInitConfig = null
        try {
            val home = AppStarter.open("app_common/home_activity")
            val login = AppStarter.route(home, "feature_user/login")
            login.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
            AppStarter.follow(login)
            val page = page(login)
            val code = page.findViewById<EditText>(R.id.et_refer_code)
            assertTrue(code.isShown)
            code.requestFocus()
            code.setText("FRIEND10")
            page.findViewById<View>(R.id.ed_account).findViewById<EditText>(R.id.ed_brand).requestFocus()
            assertEquals(ContextCompat.getDrawable(login, R.drawable.et_brand_un_focus_bg)!!.constantState, code.background.constantState)
        } finally {
            config.addProperty("showReferCode", false)
            LoginCache.loginInitConfig = null
        }
    }

    /** Types the account on the login page, asks for its code, types the code that the backend sent and confirms. */
    private fun signInWithCode(login: Activity, page: View, account: String) {
        page.findViewById<View>(R.id.ed_account).findViewById<EditText>(R.id.ed_brand).setText(account)
        page.findViewById<View>(R.id.cd_otp).performClick()
        AppStarter.follow(login)
        page.findViewById<EditText>(R.id.ed_otp).setText(UserCalls.sentCode(ShopTestApplication.backend, account))
        page.findViewById<View>(R.id.confirm_button).performClick()
    }

    /** The login fragment that the screen shows. */
    private fun page(activity: Activity): View =
        (activity as FragmentActivity).supportFragmentManager.fragments.first { it.isVisible }.requireView()
}
