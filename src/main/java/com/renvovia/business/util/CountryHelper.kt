package com.renvovia.business.util

import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.locale.CountryConfig
import java.util.Locale

/**
 * The user's country as the home screen checks and updates it.
 */
object CountryHelper {

    /** True once a country is chosen and the site serves it. */
    fun isCountryValid(countryCode: String): Boolean =
        CountryConfig.hasStoredCountry() && SiteConfigHolder.config.countryList.contains(countryCode)

    /** The country and language the device settings point to on this site. */
    fun getCountryInfo() = LanguageUtils.resolveLangConfig()

    fun updateCountry(locale: Locale) {
        LanguageUtils.setAppLocale(locale)
    }
}
