/*
 * Drives the rate-app sheet from a page's bridge call and checks the backend's answer on whether a
 * page type may still ask for it. canPop calls the rate API directly through the configured
 * ApiClientFactory and blocks for the answer, reading backend state outside the UI. The test
 * checks that orderDetail may pop and opens the sheet through callBizAction. It then picks the bad
 * face and submits a comment. Finally it checks that orderDetail may no longer pop while home
 * still may.
 */
package com.renvovia.android.infrastructure.component.biz.rate

import android.view.View
import android.widget.EditText
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.rate.api.RateApi
import com.renvovia.android.infrastructure.component.biz.rate.body.RatePopRequestBody
import com.renvovia.business.jsbridge.BridgePage
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import apiclient.ApiClientFactory
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Rate app (biz_component/rate_app_activity, asked for by a page's bridge call): a bad rating's comment goes to the backend for its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RateAppTest {

    /**
     * blockingFirst waits for the request's first emission; data!! fails the test on a response
     * without data.
     */
    private fun canPop(pageType: String): Boolean =
        (RateConfig.repositoryManager.value as ApiClientFactory).create(RateApi::class.java)
            .getCommentPop(RatePopRequestBody(pageType)).blockingFirst().data!!.canPop

    @Test
    fun aBadRatingsCommentIsKeptAndThatPageAsksNoMore() {
        assertTrue(canPop("orderDetail"))
        // A page asks for the sheet through its bridge call; the backend's template brings its texts.
        val page = BridgePage.open("help-center/home")
        // The bridge answers with a JSON object whose success flag must be true before the sheet
        // is looked for.
        assertTrue(page.ask("callBizAction", """{"action":"rateApp","params":{"pageType":"orderDetail"}}""").getBoolean("success"))
        val screen = AppStarter.follow(page.activity)
        assertTrue(AppStarter.texts(screen).toString(), "How do you like shopping with us?" in AppStarter.texts(screen))

        val decor = screen.window.decorView
        decor.findViewById<View>(R.id.biz_component_rate_guide_image_bad).performClick()
        AppStarter.follow(screen)
        assertTrue(AppStarter.texts(screen).toString(), AppStarter.texts(screen).containsAll(listOf("Tell us more", "Submit")))
        decor.findViewById<EditText>(R.id.biz_component_rate_edit).setText("Checkout was slow")
        decor.findViewById<View>(R.id.biz_component_rate_confirm).performClick()
        AppStarter.follow(screen)

        // Submitting closes the sheet. The backend stops only this page type, hence the separate
        // check for home.
        assertTrue(screen.isFinishing)
        assertFalse(canPop("orderDetail"))
        assertTrue(canPop("home"))
    }
}
