/*
 * Handles the back and confirm buttons of the country-or-region screen. Confirm reads the first
 * site with a language from the list adapter, takes its checked language and logs a
 * country/language change event. It then either only finishes the screen (same country and
 * language, filling in stored settings when they are missing) or sets RESULT_OK and switches
 * country. A selectionChanged flag on the activity makes confirm run at most once per activity.
 */
package com.renvovia.user.main.view

import android.app.Activity
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renvovia.android.domain.user.impl.SaveLanguageHelper
import com.renvovia.android.domain.user.request.SaveLanguageReq
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.country.SiteBean
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.util.LanguageUtils
import com.renvovia.library.bean.NbEventBean
import com.renvovia.user.databinding.ActivityCountryOrRegionBinding
import app.country.CountryAdapter
import com.renvovia.android.site.bean.LangItem

internal class CountryOrRegionClickListener(
    private val activity: CountryOrRegionActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = activity

        when (action) {
            0 -> { // back
                activity.onBackPressed()
            }

            else -> { // confirm the selected country and language
                // Once set, the flag is never cleared in this listener, so later confirm clicks on
                // the same activity return here.
                if (activity.selectionChanged) return
                activity.selectionChanged = true

                // Read before countryCode is overwritten below, so the event and the comparison
                // can use the previous value.
                val oldCountryCode = activity.countryCode
                var defaultCountryInfo: SiteBean? = null
                // A failed cast of the binding or adapter, or first() finding no item with a
                // non-empty language (NoSuchElementException), is caught and leaves
                // defaultCountryInfo null.
                try {
                    defaultCountryInfo =
                        (
                            (activity.binding as ActivityCountryOrRegionBinding)
                                .rvCountryList
                                .adapter as CountryAdapter
                        ).items
                            .first {
                                !it.language.isNullOrEmpty()
                            }
                } catch (e: Exception) {
                    // no usable site in the list; handled below
                }

                if (defaultCountryInfo == null) {
                    activity.finish()
                    return
                }

                activity.countryCode = defaultCountryInfo.code

                // The fold keeps the last checked LangItem: for children en (checked), fr, de
                // (checked) it gives de; with none checked it stays the empty string.
                val selectedLanguageCode =
                    defaultCountryInfo.getChildren().filterIsInstance<LangItem>().fold("") { acc, c ->
                        if (c.isChecked) c.languageTag else acc
                    }

                val newCountryCode = activity.countryCode
                val oldLanguageCode = CountryConfig.getLanguageTag()

                val eventBean =
                    NbEventBean(
                        eventType = "click",
                        extend = mapOf<String, Any?>("ctrlName" to "btn:confirm", "ctrlEvent" to "country:language:change"),
                        code = "app-9ff81db1"
                    )
                // The change details are added to the existing extend map; orEmpty covers a null
                // map.
                eventBean.extend =
                    eventBean.extend.orEmpty() + mapOf(
                        "fromCountry" to oldCountryCode,
                        "toCountry" to newCountryCode,
                        "fromLang" to oldLanguageCode,
                        "toLang" to selectedLanguageCode,
                    )
                NBManager.getInstance().dispatchEvent(PageManager.pager, eventBean)

                // Nothing has changed when the country matches the old one (or is empty) and the
                // language equals the current tag; in that case the screen closes without a
                // country switch.
                if ((
                        oldCountryCode == activity.countryCode ||
                            activity.countryCode.isNullOrEmpty()
                    ) &&
                    selectedLanguageCode == CountryConfig.getLanguageTag()
                ) {
                    // finish only asks the activity to close, so the lines below still run.
                    activity.finish()
                    val isInitCountry =
                        CountryConfig.hasStoredCountry() && LanguageUtils.hasSavedLanguage(
                            activity.countryCode ?: "",
                        )
                    // When no country is stored yet, or no language is saved for this code, the
                    // current choice is applied and persisted: the country, the crash report key,
                    // the language tag and the app locale.
                    if (!isInitCountry) {
                        CountryConfig.applyCountry(activity.countryCode)
                        FirebaseCrashlytics.getInstance().setCustomKey(
                            "firebase_key_const_crashlytics_country",
                            CountryConfig.getCountryOrDefault(),
                        )
                        CountryConfig.saveLanguageTag(selectedLanguageCode)
                        LanguageUtils.setAppLocale(CountryConfig.getAppLocale())
                    }
                    SaveLanguageHelper.saveLanguage(SaveLanguageReq(selectedLanguageCode))
                    return
                }

                // RESULT_OK is set before switchCountry, so the caller can see that a switch was
                // made.
                activity.setResult(Activity.RESULT_OK)
                CountryConfig.switchCountry(
                    activity,
                    activity.countryCode!!,
                    selectedLanguageCode,
                    null,
                )
                SaveLanguageHelper.saveLanguage(SaveLanguageReq(selectedLanguageCode))
            }
        }
    }
}
