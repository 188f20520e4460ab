package com.renvovia.business.locale

import app.context.AppContext
import app.device.EnvManager
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.util.LanguageUtils
import java.util.Locale

/**
 * The user's country and language as the screens read them; CountryConfig and LanguageUtils keep
 * the stored values.
 */
object LocaleManager {

    private const val KEY_COUNTRY_CODE = "country_code"

    @JvmStatic
    fun getCountryCode(): String = CountryConfig.getCountryOrDefault()

    @JvmStatic
    fun getSiteCountry(): String = getCountryCode()

    @JvmStatic
    fun getLanguage(): String = CountryConfig.getLanguageTag()

    /**
     * The language tag the given country would use: the one saved for it, else the one matching
     * the system language.
     */
    @JvmStatic
    fun getSiteLanguage(country: String): String = LanguageUtils.getLanguageTagForCountry(country)

    @JvmStatic
    fun getLocaleInfo(): Locale = CountryConfig.getAppLocale()

    /**
     * The user has confirmed a language once one is saved for the current country. Only a site of
     * one country and several languages asks for it apart: elsewhere the language comes with the
     * country (the area dialog names both) or there is none to choose.
     */
    @JvmStatic
    fun isLanguageConfirmed(): Boolean =
        !SiteConfigHolder.config.isSingleCountryMultiLanguage() || LanguageUtils.hasSavedLanguage(getCountryCode())

    /** The main brand's sites; the secondary brand is a regional one. */
    @JvmStatic
    fun isMainRegion(): Boolean = !EnvManager.isSavana()

    /** The secondary brand's sites sign in with one-time codes only. */
    @JvmStatic
    fun isOtpLoginOnly(): Boolean = EnvManager.isSavana()

    @JvmStatic
    fun saveCountryCode(countryCode: String) {
        AppCacheHelper.putStringPref(AppContext.getApplication(), KEY_COUNTRY_CODE, countryCode)
    }

    /**
     * Saves the tag both for the current country and as the app's language.
     */
    @JvmStatic
    fun saveLanguage(languageTag: String) {
        AppCacheHelper.putStringPref(
            AppContext.getApplication(), "locale_language_tag_" + getCountryCode(), languageTag
        )
        CountryConfig.saveLanguageTag(languageTag)
    }
}
