package com.renvovia.android.infrastructure.component.biz.country

import android.view.View
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.dialog.SwitchCountryPopupView
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.body.CountryProperties
import com.renvovia.business.locale.CountryConfig
import com.renvovia.home.view.NewBrandHomeActivity
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Switch country: the site pop-up's confirm switches the site and its currency and reopens the home page, in that currency. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SwitchCountryTest {

    @Test
    fun confirmingAnotherSiteSwitchesItsCurrencyAndReloadsHome() {
        // A user on the home page (of the site where the app starts) is offered another site.
        val start = AppStarter.launch()
        val popup = SwitchCountryPopupView(start, "BR", null)
        popup.show()
        AppStarter.follow(start)
        assertTrue(AppStarter.texts(start).toString(), AppStarter.texts(start).any { it.contains("Brasil") })

        popup.findViewById<View>(R.id.btn_confirm).performClick()
        val screen = AppStarter.follow(start)

        assertEquals(NewBrandHomeActivity::class.java, screen.javaClass)
        assertEquals("BR", CountryConfig.countryOrDefault)
        val properties = AppCacheHelper.getObjectPref(screen.application, "country_select_body") as CountryProperties
        assertEquals("BRL", properties.currency?.code)
        // The home that comes shows the site's prices: the data file's rate and symbol for Brasil.
        val texts = AppStarter.texts(screen)
        assertTrue(texts.toString(), "Free delivery on orders over R$207" in texts && texts.none { "£" in it })
    }
}
