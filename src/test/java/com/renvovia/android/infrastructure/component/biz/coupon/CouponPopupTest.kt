/*
 * Checks the home page's coupon pop-up against the test backend's editable JSON data. The reset
 * runs both before and after each test. It clears the stored country and language keys, the coupon
 * scene state, the received coupons and each pop-up's shownTimes, so every test starts as a first
 * launch and leaves the shared data as it found it. Each test first confirms the site on the home
 * screen and then finds the pop-up by walking the window's view tree. One test collects all
 * coupons and checks that a second request offers nothing. The other closes the pop-up, reopens it
 * from its thumbnail and makes the backend refuse the collect.
 */
package com.renvovia.android.infrastructure.component.biz.coupon

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.coupon.CouponStateManager
import com.google.gson.JsonArray
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.coupon.dialog.UbcCouponListDialog
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.home.NewBrandHomeFragment
import com.renvovia.home.view.NewBrandHomeActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The home's coupon pop-up (feature_home/new_home_activity): once the site is confirmed, the start-up's coupon check
 * shows the data file's pop-up; Collect all receives its coupons, and the next check offers none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CouponPopupTest {

    /**
     * A getter, so the backend's data is fetched on each use; the tests change this JSON in place
     * to steer the backend's answers.
     */
    private val data get() = ShopTestApplication.backend.data()

    /** A first launch each time, with no coupon received or pop-up counted, and none of this test's left behind. */
    @Before
    @After
    fun forgetCountryAndCoupons() {
        val app = RuntimeEnvironment.getApplication()
        val editor = AppCacheHelper.getEditor(app)
        // Only country_code, language_tag and keys starting with locale_language_tag_ are removed;
        // other preferences stay.
        AppCacheHelper.getPrefs(app).all.keys
            .filter { it == "country_code" || it == "language_tag" || it.startsWith("locale_language_tag_") }
            .forEach { editor.remove(it) }
        // commit writes synchronously, so the keys are gone before the next activity reads them.
        editor.commit()
        CouponStateManager.resetScenes()
        // An empty receivedCoupons undoes earlier collects; the second test relies on it still
        // being [] after a refused collect.
        data.add("receivedCoupons", JsonArray())
        // Dropping shownTimes from every pop-up means none enters the test with a recorded show
        // count.
        data.getAsJsonArray("couponPops").forEach { it.asJsonObject.remove("shownTimes") }
    }

    private fun dialog(activity: Activity): UbcCouponListDialog? = find(activity.window.decorView)

    private fun find(view: View): UbcCouponListDialog? {
        // Only a dialog whose isShow is true counts, so one dismissed but still in the tree reads
        // as no pop-up.
        if (view is UbcCouponListDialog && view.isShow) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun theHomesPopUpListsItsCouponsAndCollectAllReceivesThem() {
        val home = AppStarter.open("feature_home/new_home_activity")
        home.findViewById<View>(com.renvovia.home.R.id.btn_confirm).performClick()
        AppStarter.follow(home)
        val popup = dialog(home)
        assertNotNull(AppStarter.texts(home).toString(), popup)
        val texts = AppStarter.texts(home)
        for (text in listOf("Your welcome coupons", "£3 off", "Welcome coupon", "On orders over £20", "10% off", "Collect all")) {
            assertTrue("$text in $texts", text in texts)
        }

        popup!!.findViewById<View>(R.id.button).performClick()
        AppStarter.follow(home)
        assertNull(dialog(home))
        assertEquals("success", ShadowToast.getTextOfLatestToast())
        // The received list must be exactly [401,402]: both coupons, once each, in that order.
        assertEquals("[401,402]", data.get("receivedCoupons").toString())

        // The next check finds nothing left to offer: no pop-up, no thumbnail.
        val engine = (home as NewBrandHomeActivity).homeFragment!!.let { it as NewBrandHomeFragment }.couponEngine!!
        // A second request through the home fragment's coupon engine. With everything collected,
        // dialogInfo.pop is false, no dialog opens and the thumbnail's container is GONE.
        engine.requestCouponPopup()
        AppStarter.follow(home)
        assertEquals(false, engine.dialogInfo?.pop)
        assertNull(dialog(home))
        assertEquals(View.GONE, engine.floatImageViewParent.visibility)
    }

    @Test
    fun aClosedPopUpLeavesItsThumbnailWhichOpensItAgainAndARefusedCollectSaysWhy() {
        val home = AppStarter.open("feature_home/new_home_activity")
        home.findViewById<View>(com.renvovia.home.R.id.btn_confirm).performClick()
        AppStarter.follow(home)
        dialog(home)!!.findViewById<View>(R.id.iv_close).performClick()
        AppStarter.follow(home)
        assertNull(dialog(home))
        val engine = ((home as NewBrandHomeActivity).homeFragment as NewBrandHomeFragment).couponEngine!!
        // The thumbnail is the second child of the float container's first child. Its width must
        // be positive and at most a quarter of the window's, for example up to 270 px on a 1080 px
        // window.
        val thumbnail = (engine.floatImageViewParent.getChildAt(0) as ViewGroup).getChildAt(1)
        assertTrue("thumbnail ${thumbnail.width}x${thumbnail.height}", thumbnail.isShown && thumbnail.width in 1..home.window.decorView.width / 4)

        thumbnail.performClick()
        AppStarter.follow(home)
        val popup = dialog(home)!!
        // The pop-up was withdrawn meanwhile: the backend refuses, and the app says so.
        val pop = data.getAsJsonArray("couponPops").first { it.asJsonObject.get("position").asInt == 1 }.asJsonObject
        // Changing popResourceId while the dialog is open makes the backend no longer list the id
        // the dialog carries. The finally restores it even if the click throws, since the other
        // test shares this data.
        pop.addProperty("popResourceId", "home-withdrawn")
        try {
            popup.findViewById<View>(R.id.button).performClick()
            AppStarter.follow(home)
        } finally {
            pop.addProperty("popResourceId", "home-welcome")
        }
        // The toast quotes home-welcome, the id the dialog was opened with, which the backend no
        // longer knows.
        assertEquals("no such pop-up: home-welcome", ShadowToast.getTextOfLatestToast())
        // A refused collect must leave receivedCoupons empty.
        assertEquals("[]", data.get("receivedCoupons").toString())
    }
}
