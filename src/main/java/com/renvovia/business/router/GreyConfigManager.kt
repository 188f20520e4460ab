/*
 * Holds the grey switches as two JSON objects, a local one and a remote one filled from the
 * server, and reads each key with local values winning over remote ones. A fetch runs a cached
 * Retrofit call through the GreyResponseMapper filters into GreyConfigObserver, which stores the
 * remote map and then calls applyGreyConfig to push the merged result out. The two byte formatters
 * stand apart from this flow.
 */
package com.renvovia.business.router

import app.device.EnvManager
import androidx.activity.d_2
import androidx.work.impl.x_2
import disk.cache.DiskJournal
import com.renvovia.android.domain.home.RouterConfigApplier
import com.renvovia.android.library.bee.NbClient
import com.renvovia.common.cache.ktx.FlowCacheHelper
import com.renvovia.common.cache.stategy.CacheStrategy
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.vessel.cache.VesselCache
import app.image.ImageLoadUtils
import app.context.AppContext
import io.reactivex.rxjava3.schedulers.Schedulers
import app.script.ScriptStore
import org.json.JSONObject
import apiclient.ApiClientFactory as RepositoryManager
import app.callback2.ValueAction
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object GreyConfigManager {

    /** A byte count as text for the log-size report, such as "1.50 kB". */
    fun formatFileSize(bytes: Long): String =
        android.text.format.Formatter.formatFileSize(app.context.AppContext.getApplication(), bytes)

    /**
     * Built on first access; the AppContext.getContext() result is not used, and only the factory
     * is kept for the GreyApi service.
     */
    val repositoryManager by lazy {
        AppContext.getContext()
        apiclient.ApiClientFactory()
    }
    var localConfig: JSONObject? = null
    var remoteConfig: JSONObject? = null

    /**
     * Sends nothing while RetrofitHelper has no uuid header; it posts a delayed task holding the
     * callback and returns at once, so this call yields no result.
     */
    fun loadWhenReady(callback: RouterConfigApplier?) {
        // Retry later until the uuid header is available
        if (!RetrofitHelper.headers.containsKey("uuid")) {
            EnvManager.mainHandler.postDelayed(
                d_2(callback, 19),
                10000L
            )
            return
        }

        // Network first, the result kept for the next start's cached read (ThemeConfigStartup).
        val cacheStrategy = CacheStrategy.onlyNetHasCache()
        fetchAndApply(callback, cacheStrategy, fallbackOnError = false)
    }

    /**
     * Emissions with null data or a failed response are dropped before the map, so for them
     * neither applyConfig nor the callback runs; otherwise the unwrapped data map reaches
     * GreyConfigObserver.onNext on an io thread.
     */
    fun fetchAndApply(
        callback: ValueAction<Any?>?,
        cacheStrategy: CacheStrategy,
        fallbackOnError: Boolean
    ) {
        FlowCacheHelper.readNetAndWriteCacheRx(
            repositoryManager.obtainService(GreyApi::class.java).getGreyConfig(),
            ImageLoadUtils.getGreyConfigUrl("common_grey_config"),
            cacheStrategy
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter(GreyResponseMapper.hasData)
            .filter(GreyResponseMapper.isSuccess)
            .map(GreyResponseMapper.toDataMap)
            .subscribe(
                GreyConfigObserver(
                    fallbackOnError,
                    callback,
                    AppContext.getErrorHandler()
                )
            )
    }

    /**
     * Uses 1024 steps, at most two decimals and '.' from Locale.US whatever the device locale;
     * 1536 gives 1536/1024 = 1.5, so "1.5 KB", 1048576 gives "1 MB", 500 gives "500 B", and zero
     * or negative input gives "0B" with no space.
     */
    fun formatBytes(bytes: Long): String {
        if (bytes <= 0) return "0B"
        val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))

        // Binary thresholds (1024 base)
        val KB = 1024.0
        val MB = KB * 1024
        val GB = MB * 1024
        val TB = GB * 1024

        return when {
            bytes >= TB -> df.format(bytes / TB) + " TB"
            bytes >= GB -> df.format(bytes / GB) + " GB"
            bytes >= MB -> df.format(bytes / MB) + " MB"
            bytes >= KB -> df.format(bytes / KB) + " KB"
            else        -> "$bytes B"
        }
    }

    /**
     * Returns the local-over-remote merge when it has any key; only when both are null or empty
     * are the listed keys built, and then getBoolean finds nothing, so each gets its coded
     * default, such as buyer.search.track true.
     */
    fun buildDefaults(): JSONObject {
        val merged = mergeJson(remoteConfig, localConfig)
        if (merged.length() > 0) return merged

        val defaults = JSONObject()
        defaults.put("buyer.search.track", isBuyerSearchTrack())
        defaults.put("one.setting.card.manage", getBoolean("one.setting.card.manage", false))
        defaults.put("one.goods.info.align.new", getBoolean("one.goods.info.align.new", false))
        defaults.put("one.com.vessel.web.offline", getBoolean("one.com.vessel.web.offline", false))
        defaults.put("one.detail.find.similar", getBoolean("one.detail.find.similar", true))
        defaults.put("one.global.app.arms", getBoolean("one.global.app.arms", false))
        defaults.put("one.bee.img.sampling", getBoolean("one.bee.img.sampling", false))
        defaults.put("one.bee.img.error", getBoolean("one.bee.img.error", false))
        defaults.put("one.image.score.config", getBoolean("one.image.score.config", true))
        defaults.put("one.bee.flow.tracking", getBoolean("one.bee.flow.tracking", false))
        return defaults
    }

    /**
     * Checks local, then remote, then the default; a present key ends the search whatever its
     * value, and toBoolean is true only for "true" in any case, so a local "1" yields false
     * without looking at remote.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return localConfig?.takeIf {
            it.has(key)
        }?.get(key)?.toString()?.toBoolean()
            ?: remoteConfig?.takeIf {
                it.has(key)
            }?.get(key)?.toString()?.toBoolean()
            ?: defaultValue
    }

    fun isBuyerSearchTrack(): Boolean {
        return getBoolean("buyer.search.track", true)
    }

    fun isPerfEnabled(): Boolean {
        return !getBoolean("one.bee.disable-perf", false)
    }

    /**
     * Copies [base] and puts every key of [overrides] on top of it.
     */
    fun mergeJson(base: JSONObject?, overrides: JSONObject?): JSONObject {
        // Copies base through its JSON text so later puts leave the caller's object alone;
        // override values then replace base entries, so {a:1,b:2} with {b:3} gives {a:1,b:3}.
        val merged = if (base == null) JSONObject() else JSONObject(base.toString())
        overrides?.keys()?.forEach { key ->
            merged.put(key, overrides.get(key))
        }
        return merged
    }

    /**
     * Every value here is read from the two config objects at call time, so it must run after
     * remoteConfig is replaced to publish the new values.
     */
    fun applyGreyConfig() {
        ScriptStore.storeValue(
            "web_offline_off",
            getBoolean("one.com.vessel.web.offline", false).toString()
        )
        val merged = mergeJson(remoteConfig, localConfig)
        VesselCache.configJson = merged
        DiskJournal.errorTracing = getBoolean("one.bee.img.error", false)
        DiskJournal.successTracing = getBoolean("one.bee.img.sampling", false)

        x_2.k!!.b("grey", JSONObjectParcelableWrapper(merged))
        NbClient.instance.reportPage()
    }
}
