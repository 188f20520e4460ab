/*
 * Drives the user settings screens under Robolectric: each test opens a route with
 * AppStarter.open, clicks views, then calls AppStarter.follow before checking, and uses follow's
 * return value as the next screen where one opens. The country test walks from the settings page
 * into the country list, picks a country and then a language, confirms, and reads the result from
 * CountryConfig. The notification test checks that a chosen channel is still selected when the
 * screen is opened again, and that a short phone number shows an error tip. The find helper
 * locates list rows by their visible text.
 */
package com.renvovia.user.main.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.locale.CountryConfig
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import com.renvovia.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {

    /** Each test reads its own application's preferences, as a fresh process does. */
    @Before
    @After
    fun freshPreferences() {
        // Runs both before and after each test, so no test starts with cached preferences and none
        // leaves them behind for a following class.
        AppCacheHelper.cachePrefs = null
        AppCacheHelper.cacheEditor = null
    }

    @Test
    fun settingsLeadToTheCountryListWhereChoosingOneSetsTheSite() {
        val settings = AppStarter.open("feature_user/brand_setting_activity")
        // Clicking the country row starts the country list, which follow returns so its class can
        // be checked.
        settings.findViewById<View>(R.id.ll_country_or_region).performClick()
        val countries = AppStarter.follow(settings)
        assertEquals(CountryOrRegionActivity::class.java, countries.javaClass)
        val list = countries.findViewById<RecyclerView>(R.id.rv_country_list)
        assertTrue(AppStarter.texts(countries).containsAll(listOf("United Kingdom", "United States", "Brasil", "México")))

        (find(list, "Brasil").parent as View).performClick()
        // The click goes to the text's parent because find returns the TextView itself, not the
        // row; after follow, the language row is searched in the same list.
        AppStarter.follow(countries)
        (find(list, "Português").parent as View).performClick()
        // Confirm is pressed only once both a country and a language are chosen, and follow runs
        // before CountryConfig is read.
        countries.findViewById<View>(R.id.btn_confirm).performClick()
        AppStarter.follow(countries)
        assertEquals("BR", CountryConfig.getCountryOrDefault())
        // The language tag checks that the language row picked in the list, not only the country,
        // was applied.
        assertEquals("pt-BR", CountryConfig.getLanguageTag())
    }

    @Test
    fun notificationChannelChosenStaysChosenAndABadPhoneIsRefused() {
        // Declared with var because the screen is replaced by a fresh instance further down.
        var screen = AppStarter.open("user/setting_notification_activity")
        (find(screen.findViewById(R.id.recycler_view), "WhatsApp").parent as View).performClick()
        AppStarter.follow(screen)

        // Reopening the same route means the selected state checked below comes from what was
        // saved, not from the row clicked earlier.
        screen = AppStarter.route(screen, "user/setting_notification_activity")
        val row = find(screen.findViewById(R.id.recycler_view), "WhatsApp").parent as View
        assertTrue(row.findViewById<View>(R.id.iv_select).isSelected)

        screen.findViewById<View>(R.id.ll_phone_change).performClick()
        AppStarter.follow(screen)
        // The phone dialog's views are looked up through the screen's own window decor view.
        val dialog = screen.window.decorView
        // A three-digit number is entered, and after confirm the error tip must be visible.
        dialog.findViewById<TextView>(R.id.edit_text).text = "123"
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_error_tip).visibility)
    }

    @Test
    fun networkDiagnosisReportsEachCheck() {
        val diagnosis = AppStarter.open("feature_user/network_diagnosis_activity")
        diagnosis.findViewById<View>(R.id.start_button).performClick()
        AppStarter.follow(diagnosis)
        // The screen's texts are the assertion message, so a failure shows what the diagnosis
        // displayed.
        assertTrue(AppStarter.texts(diagnosis).toString(), diagnosis.findViewById<View>(R.id.layout_result).visibility == View.VISIBLE)
    }

    @Test
    fun theUpdateScreenSendsToTheStore() {
        val update = AppStarter.open("feature_user/update_base_activity")
        update.findViewById<View>(R.id.btn_update).performClick()
        // No Play services answer here: the update check fails and the store page is opened.
        var store: Intent? = null
        // Polls at most 50 times, advancing the main looper 100 ms each, which gives 5 seconds of
        // simulated time; the elvis continue skips the break until some activity has been started.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            store = shadowOf(update.application).nextStartedActivity ?: continue
            break
        }
        // If nothing was started in time, store stays null, its dataString is null and the
        // assertion fails.
        assertEquals("market://details?id=" + update.packageName, store?.dataString)
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly. runCatching swallows
     * the exception thrown by a child with no match, so the loop moves to the next child, while a
     * match returns straight out of find. It throws NoSuchElementException naming the text when
     * the whole subtree fails.
     */
    private fun find(view: View, text: String): View {
        if (view is TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) runCatching { return find(view.getChildAt(i), text) }
        throw NoSuchElementException(text)
    }
}
