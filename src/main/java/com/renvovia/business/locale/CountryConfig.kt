/*
 * Works out the app's current country and language and switches them. Reads combine the site
 * configuration in SiteConfigHolder, values stored under the country_code and language_tag
 * preference keys, and the device language from LanguageUtils. No derived value is cached:
 * countryOrDefault, languageTag and appLocale are recomputed on every read, so they change as soon
 * as a preference is written. switchCountry saves the language tag first, then applyCountry stores
 * the country and pushes it into the shared bridge, vessel and customer-service state. After that
 * it fetches currency info, updates crash and push reporting, sets the app locale, navigates, and
 * clears cached home page data.
 */
package com.renvovia.business.locale

import app.device.EnvManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renvovia.android.domain.home.HomePageRepoCenter
import com.renvovia.android.domain.user.impl.UserActionSubscriber
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.http.client.merge.MergeInterceptor
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.api.CommonApi
import com.renvovia.business.customer.KustomerApi
import com.renvovia.business.model.CommonModel
import com.renvovia.business.push.PushPermissionReporter
import com.renvovia.business.util.LanguageUtils
import com.renvovia.common.net.merge.GsonHolder
import com.renvovia.library.bean.AppBean
import com.renvovia.vessel.VesselUtils
import com.renvovia.vessel.cache.VesselCache
import com.xiaojinzi.component.impl.service.ServiceManager
import app.context.AppContext
import appstate.AppState
import customer.KustomerHolder
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import jp.RouterHelper
import app.inference.InferenceHelper
import apiclient.ApiClientFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler

object CountryConfig {

    /**
     * Created on first access. The model wraps a fresh ApiClientFactory, and switchCountry later
     * casts repositoryManager back to that type.
     */
    val countryModel by lazy {
        AppContext.getApplication()
        CommonModel(ApiClientFactory())
    }

    // ── Reads ────────────────────────────────────────────────────────────────

    fun getCountryCode2(): String {
        // A site with exactly one country returns that entry and ignores preferences. Otherwise
        // the stored code wins, and the device-resolved country in upper case is used as the pref
        // default and also when reading throws or returns null.
        val config = SiteConfigHolder.config
        if (config.countryList.size == 1) {
            return config.countryList[0] as String
        }
        return runCatching {
            AppCacheHelper.getStringPref(
                AppContext.getApplication(),
                KEY_COUNTRY_CODE,
                LanguageUtils.resolveLangConfig().countryCode.uppercase()
            )
        }.getOrNull() ?: LanguageUtils.resolveLangConfig().countryCode.uppercase()
    }

    /**
     * Static accessor for Java callers.
     */
    @JvmStatic
    fun getCountryOrDefault(): String = countryOrDefault

    /** True on the India site, where Juspay payments and the India update event apply. */
    @JvmStatic
    fun isBridgeUninitialized(): Boolean = getCountryOrDefault() == "IN"

    /**
     * Example: a stored "FR" on a site whose list is [UK, DE] gives "UK". The "UK" fallback is
     * returned without checking the list.
     */
    val countryOrDefault: String
        @JvmName("countryOrDefault") get() {
            val selected = getCountryCode2()
            return if (SiteConfigHolder.config.countryList.contains(selected)) selected else "UK"
        }

    @JvmStatic
    fun getAppLocale(): Locale = appLocale

    /**
     * Rebuilt from languageTag on each read, so it follows the latest saved tag.
     */
    val appLocale: Locale
        @JvmName("appLocale") get() = Locale.forLanguageTag(languageTag)

    val lowerCountryCode: String
        get() = countryOrDefault.lowercase()

    @JvmStatic
    fun getLanguageTag(): String = languageTag

    val languageTag: String
        @JvmName("languageTag") get() {
            val config = SiteConfigHolder.config
            // Null when the map has no entry for the country; the single-country branch below then
            // throws at the non-null assertion, so that map must cover such sites.
            val siteFallback = config.language_code_map[countryOrDefault]

            // A single-country, single-language site always uses its configured tag
            if (config.isSingleCountrySingleLanguage()) {
                return siteFallback!!
            }

            val application = AppContext.getApplication()
            // The default tag comes from the device-resolved language config and is used only when
            // nothing is stored.
            val defaultTag = if (!config.isSingleCountrySingleLanguage()) {
                LanguageUtils.resolveLangConfig().locale.toLanguageTag()
            } else {
                siteFallback
            }

            // A stored tag takes priority; a null pref result becomes an empty string.
            return AppCacheHelper.getStringPref(application, KEY_LANGUAGE_TAG, defaultTag) ?: ""
        }

    /**
     * Single-country sites always count as having a stored country. Otherwise only a non-empty
     * stored code counts, and a failed read counts as none.
     */
    fun hasStoredCountry(): Boolean {
        if (SiteConfigHolder.config.countryList.size == 1) return true
        val stored = runCatching {
            AppCacheHelper.getStringPref(AppContext.getApplication(), KEY_COUNTRY_CODE, null)
        }.getOrNull()
        return !stored.isNullOrEmpty()
    }

    /**
     * Produces "siteName_country", for example the site's name followed by "_BR" for Brazil.
     */
    fun getSiteKey(country: String): String =
        EnvManager.getSite().siteName + "_" + country

    @JvmStatic
    fun isBrazil(): Boolean =
        "BR" == countryOrDefault

    fun isIraq(): Boolean =
        "IQ" == countryOrDefault

    /**
     * True exactly when ensureInit throws.
     */
    fun isEnvUninitialized(): Boolean {
        return runCatching { EnvManager.ensureInit() }.isFailure
    }

    // ── Mutations ────────────────────────────────────────────────────────────

    fun switchCountry(
        context: Context,
        countryCode: String,
        langTag: String,
        origin: String?
    ) {
        // The tag must be saved before applyCountry, because applyCountry reads appLocale, which
        // is derived from the stored tag.
        saveLanguageTag(langTag)
        applyCountry(countryCode)

        // After the reset, currency info for the new country is requested on the IO scheduler and
        // observed on the main thread. Only successful responses with non-null data pass the two
        // filters, and the unwrapped data goes to UserActionSubscriber.
        InferenceHelper.reset()

        (countryModel.repositoryManager as ApiClientFactory).obtainApi(CommonApi::class.java)
            .getCountryCurrencyInfo(countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(RxMainScheduler.mainThread())
            .filter(CountryResponseMapper.SUCCESS_MAPPER)
            .filter(CountryResponseMapper.NON_NULL_CHECK)
            .map(CountryResponseMapper.DATA_MAPPER)
            .subscribe(UserActionSubscriber(AppContext.getAppStore(), 1))

        // By this point countryOrDefault reflects the country just stored, falling back to "UK" if
        // that country is not in the site list.
        FirebaseCrashlytics.getInstance()
            .setCustomKey(
                "firebase_key_const_crashlytics_country",
                countryOrDefault
            )
        PushPermissionReporter.reportPushPermissionStatus()
        LanguageUtils.setAppLocale(appLocale)

        val bundle = Bundle().apply {
            putString("go_home_url", origin)
        }
        // The origin is carried as go_home_url and may be null.
        RouterHelper.navigate(context, "/switchCountryInternal", bundle)
        // Drop the cached home page data of the previous country
        if (AppState.current() != null) {
            HomePageRepoCenter.warmupJob = null
            HomePageRepoCenter.refreshJob = null
            HomePageRepoCenter.pendingHomeDto = null
            HomePageRepoCenter.preloadedHomeDto = null
            HomePageRepoCenter.cachedHomeDto = null
        }
        (GsonHolder.mergeInterceptorLazy.value as MergeInterceptor).evictAll()
    }

    // ── Internal helpers ─────────────────────────────────────────────────────

    fun setGlobalCountry(country: String?) {
        // A null country falls back to the device-resolved country code in upper case.
        val tag = country ?: LanguageUtils.resolveLangConfig().countryCode.uppercase()
        com.bumptech.glide.c_2.a_4 = tag
    }

    fun applyCountry(country: String?) {
        // The non-null assertion throws if that holder is unset, so this must run after it has
        // been populated.
        val session = androidx.work.impl.x_2.k!!
        val countryCode = country ?: ""
        val appBean = session.e as AppBean
        // A null country compares as "", and NbClient is notified only when the value actually
        // changes.
        if (appBean.country != countryCode) {
            appBean.country = countryCode
            NbClient.instance.onAppInfoChanged()
        }
        setGlobalCountry(country)
        // A null country is stored as "UK", while the bean holds "" and the global value holds the
        // device country, so the three fallbacks differ.
        AppCacheHelper.putStringPref(
            AppContext.getApplication(), KEY_COUNTRY_CODE, country ?: "UK"
        )

        // This runs after the pref write so that lowerCountryCode, appLocale and countryOrDefault
        // below all see the new country.
        VesselUtils.envName = country
        VesselUtils.pendingItems = mutableListOf(lowerCountryCode)
        val locale = appLocale
        val systemLocale = LanguageUtils.getSystemicLocale()
        VesselUtils.currentLocale = locale
        VesselUtils.defaultLocale = systemLocale
        // The manifest is refreshed for the lowercased country under "env_pro"; the last flag is
        // true only outside debug builds.
        VesselCache.refreshManifest(
            AppContext.getApplication(),
            androidx.work.b0_2.n(),
            countryOrDefault.lowercase(Locale.ENGLISH),
            "env_pro",
            !EnvManager.isDebug()
        )
        val application = AppContext.getApplication()
        // The service lookup may return null; the holder is then set to null and init is skipped.
        val api = ServiceManager.get(KustomerApi::class.java)
        KustomerHolder.api = api
        api?.init(application)
    }

    fun saveLanguageTag(langTag: String) {
        AppCacheHelper.putStringPref(AppContext.getApplication(), KEY_LANGUAGE_TAG, langTag)
    }

    private const val KEY_COUNTRY_CODE = "country_code"
    private const val KEY_LANGUAGE_TAG = "language_tag"
}
