/*
 * Picks the app's Locale and applies it. A choice made by the user is stored in preferences under
 * a key for each country. getSavedLanguageTag, getLanguageTagForCountry and getCurrentLocale read
 * that choice back. When nothing is stored, they fall back to the site configuration through
 * resolveLangConfig and findLanguageTag, which match against the device locale captured on first
 * use. setAppLocale writes the choice, pushes it into the application resources and refreshes the
 * AppBean language, while wrapContext builds a context carrying the current locale.
 */
package com.renvovia.business.util

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.work.b0_2
import androidx.work.impl.x_2
import app.context.AppContext
import android.text.TextUtils as StringUtils
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.android.site.bean.LangItem
import com.renvovia.business.bean.LangConfigItemBean
import com.renvovia.business.locale.CountryConfig
import com.renvovia.library.bean.AppBean
import java.util.Locale

object LanguageUtils {

    init {
        // 注册当前实例
        b0_2.d = this
    }

    // 缓存系统语言，用 lazy 避免重复读取 Resources
    @get:JvmName("getSystemicLocaleValue")
    private val systemicLocale: Locale by lazy {
        // Reads the device-wide configuration from Resources.getSystem() rather than the app's
        // resources, so locales applied by the app later do not change it; only language and
        // country are kept.
        val locale = Resources.getSystem().configuration.locales.get(0)
        Locale(locale.language, locale.country)
    }

    /** 国家下可选语言列表缓存 */
    private var countryLangItems: List<LangItem>? = null

    /** 缓存列表对应的国家 */
    private var countryLangItemsCountry: String? = null

    /**
     * 设置语言
     */
    fun setAppLocale(locale: Locale?) {
        // A null argument means "follow the device locale". Nothing is written to preferences in
        // that case, so a tag stored earlier for the country stays in place.
        val targetLocale = locale ?: Resources.getSystem().configuration.locales[0]

        locale?.let { l ->
            val code = CountryConfig.getCountryOrDefault()
            // The key depends on the country, e.g. country "DE" gives "locale_language_tag_DE";
            // getSavedLanguageTag and hasSavedLanguage read the same key.
            val langKey = "locale_language_tag_$code"
            AppCacheHelper.putStringPref(AppContext.get(), langKey, l.toLanguageTag())
        }

        applyLocale(targetLocale)

        val appBean = x_2.k!!.e as AppBean
        val langTag = CountryConfig.getLanguageTag()
        // The listener is notified only when the tag actually differs, so repeated calls with the
        // same language do not trigger onLanguageChanged again.
        if (appBean.language != langTag) {
            appBean.language = langTag
            NbClient.instance.onLanguageChanged()
        }
    }

    /** 解析语言配置 */
    fun resolveLangConfig(): LangConfigItemBean {
        val config = SiteConfigHolder.getConfig()
        if (config.isSingleCountrySingleLanguage()) {
            //单国家单语言
            val country = config.countryList[0]
            val newLanguage = config.language_code_map[country] ?: ""
            return LangConfigItemBean(country, Locale.forLanguageTag(newLanguage))
        } else if (config.isSingleCountryMultiLanguage()) {
            //单国家多语言
            val country = config.countryList[0]
            var languageTag: String? = null
            // For "IQ" the list position depends on the device language: an Arabic device takes
            // the first supported language and any other device takes the second, so the list is
            // expected to hold at least two entries.
            if (country == "IQ") {
                languageTag = if (getSystemicLocale().language.startsWith("ar")) {
                    config.supportLanguages[country]?.get(0)?.languageTag
                } else {
                    config.supportLanguages[country]?.get(1)?.languageTag
                }
            } else {
                languageTag = config.supportLanguages[country]?.get(0)?.languageTag
            }
            return LangConfigItemBean(country, Locale.forLanguageTag(languageTag ?: ""))
        } else {
            //多国家多语言
            val systemicCountry = getSystemicLocale().country
            // "IN" is removed before matching, so a device set to that country never takes the
            // direct branch and is matched by language alone.
            val defaultLanguageCodeMap = config.language_code_map.filterNot { it.key == "IN" }
            val defaultLanguageMap =
                defaultLanguageCodeMap.mapValues { Locale.forLanguageTag(it.value).language }
            return if (defaultLanguageCodeMap.containsKey(systemicCountry)) {
                LangConfigItemBean(
                    systemicCountry, Locale.forLanguageTag(
                        findLanguageTag(
                            systemicCountry,
                            getSystemicLocale().language
                        )
                    )
                )
            } else {
                //默认切换到英语
                val systemicLanguage = getSystemicLocale().language
                // Takes the first country, in map order, whose default tag has the device
                // language, e.g. device "fr" with no own-country entry picks a country mapped to
                // "fr-FR"; with no match it falls back to "UK".
                val defaultCountry =
                    defaultLanguageMap.entries.firstOrNull { it.value == systemicLanguage }?.key
                        ?: "UK"
                LangConfigItemBean(
                    defaultCountry,
                    Locale.forLanguageTag(findLanguageTag(defaultCountry, systemicLanguage))
                )
            }
        }
    }

    /** 获取已保存的语言标签 */
    fun getSavedLanguageTag(country: String): String {
        val config = SiteConfigHolder.getConfig()
        // The configured language overrides preferences only in the single-country,
        // single-language setup.
        val singleLanguage = if (config.isSingleCountrySingleLanguage()) {
            config.language_code_map[country]
        } else {
            null
        }
        if (!singleLanguage.isNullOrEmpty()) {
            return singleLanguage
        }
        // Any exception while reading preferences yields an empty string, which callers treat as
        // no saved tag.
        return try {
            val countryKey = "locale_language_tag_$country"
            var languageTag = AppCacheHelper.getStringPref(AppContext.get(), countryKey, "")
            // The key without a country suffix is consulted only when a country has been stored
            // and the country's own key is empty.
            if (CountryConfig.hasStoredCountry() && languageTag.isNullOrEmpty()) {
                languageTag = AppCacheHelper.getStringPref(AppContext.get(), "locale_language_tag", "")
            }
            languageTag ?: ""
        } catch (e: Exception) { "" }
    }

    /**
     * 根据系统语言找到匹配的语言标签
     */
    fun findLanguageTag(country: String, systemLanguage: String): String {
        // This is filled on the first call and refilled when a different country is asked for.
        if (countryLangItems == null || countryLangItemsCountry != country) {
            countryLangItems = SiteConfigHolder.getConfig().supportLanguages[country]
            countryLangItemsCountry = country
        }
        val countryList = countryLangItems
        //优先查找与系统语言匹配的选项
        var foundItem = countryList?.firstOrNull { it.languageTag == systemLanguage }
        //若无匹配，取默认第一个选项
        if (foundItem == null) {
            // When the country is absent from supportLanguages the list is null, foundItem stays
            // null and the tag comes from language_code_map.
            foundItem = countryList?.get(0)
        }
        if (foundItem?.languageTag != null) {
            return foundItem.languageTag!!
        } else {
            return SiteConfigHolder.getConfig().language_code_map[country] ?: ""
        }
    }

    /**
     * 系统语言环境
     */
    fun getSystemicLocale(): Locale {
        return systemicLocale
    }


    /**
     * 判断是否有保存的语言标签
     */

    fun hasSavedLanguage(country: String): Boolean {
        val countryKey = "locale_language_tag_$country"
        val languageTag = AppCacheHelper.getStringPref(AppContext.get(), countryKey, "")
        return !languageTag.isNullOrEmpty()
    }


    /**
     * Updates the application resources, then compares the requested language and country with
     * those active before the update. If they differ, it re-applies on the main thread after 16
     * ms, up to 20 further times. A call that requests the locale already active schedules no
     * retry.
     */
    private fun applyLocale(locale: Locale?, retryCount: Int = 0) {
        val context = AppContext.get()
        val resources = context.resources

        val configuration = resources.configuration
        val currentLocale = configuration.locales[0]

        // 修改配置
        configuration.setLocale(locale)

        context.resources.updateConfiguration(configuration, resources.displayMetrics)

        // 校验 Language 与 Country 是否与修改前一致
        val isLanguageOrCountryChanged = !StringUtils.equals(locale?.language, currentLocale?.language) ||
                !StringUtils.equals(locale?.country, currentLocale?.country)

        // 有限次重试，主线程延时后再次应用
        if (isLanguageOrCountryChanged && retryCount < 20) {
            Handler(Looper.getMainLooper()).postDelayed({
                applyLocale(locale, retryCount + 1)
            }, 16)
        }
    }

    /**
     * 根据国家获取语言标签
     */
    fun getLanguageTagForCountry(countryCode: String): String {
        // A stored or single-language tag wins; only without one is the device language matched
        // against the country's supported languages.
        val savedLanguage = getSavedLanguageTag(countryCode)
        if (savedLanguage.isNotEmpty()) {
            return savedLanguage
        }

        val systemLocale = getSystemicLocale()
        return findLanguageTag(countryCode, systemLocale.language)
    }


    /**
     * 获取当前语言区域
     */
    fun getCurrentLocale(): Locale? {
        val country = CountryConfig.getCountryOrDefault()
        val languageTag = getSavedLanguageTag(country)
        if (!TextUtils.isEmpty(languageTag)) {
            return Locale.forLanguageTag(languageTag)
        }
        val config = SiteConfigHolder.getConfig()
        // Returns null only in the single-country, single-language setup; every other setup
        // derives a locale from the device through resolveLangConfig.
        return if (config.isSingleCountrySingleLanguage()) {
            val singleLanguage = config.language_code_map[country]
            if (!singleLanguage.isNullOrEmpty()) {
                Locale.forLanguageTag(singleLanguage)
            } else {
                null
            }
        } else {
            resolveLangConfig().locale
        }
    }


    fun wrapContext(context: Context): Context {
        val locale = getCurrentLocale()
        // A null locale, or one with an empty language, returns the given context unchanged.
        if (TextUtils.isEmpty(locale?.language)) {
            return context
        }
        return context.run {
            val resources = resources
            val configuration = resources.configuration

            configuration.setLocale(locale)
            // The caller must use the returned context for the locale to take effect.
            context.createConfigurationContext(configuration)
        }
    }

}
