package com.renvovia.android.infrastructure.component.biz.launcher

import app.context.AppContext
import app.device.EnvManager
import app.cache.UbCache
import app.locale.ValueHolder
import app.support.AnalyticsSupplier
import com.google.gson.Gson
import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherConfigDto
import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherConfigResources
import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherResource
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ui.sort.ViewSorter

/**
 * Picks the launch resource from a remote config cached under CONFIG_KEY. A resource is offered
 * only once its file is already in the downloader's cache.
 */
class LauncherCenter(
    private val launcherRepo: AnalyticsSupplier,
    private val cache: UbCache,
    private val downloader: ValueHolder
) {
    companion object {
        private const val CONFIG_KEY = "launcher_dynamic_config"
        private const val ENABLE_KEY = "launcher_dynamic_enabled"
        private val gson = Gson()

        fun parseConfig(json: String?): LauncherConfigResources? {
            return json?.let { gson.fromJson(it, LauncherConfigDto::class.java) }?.run {
                EnvManager.getInstance()
                // The environment is fixed to "env_pro", so the prod config is always used
                if ("env_pro" != "env_pro") test else prod
            }
        }
    }

    private var config: LauncherConfigResources? = null

    @Volatile private var fetching = false

    fun fetch() {
        // A missing enable pref counts as enabled.
        if (fetching || AppCacheHelper.getBooleanPref(AppContext.getContext(), ENABLE_KEY, true) == false) return
        GlobalScope.launch {
            fetching = true

            launcherRepo.getLauncherConfig()
                .onSuccess { c ->
                    cache.put(CONFIG_KEY, gson.toJson(c))
                    // This is parsed from the same JSON string that was cached, so it matches what
                    // getAvailableLauncher reads back after a restart.
                    config = parseConfig(gson.toJson(c))

                    config?.resources?.run {
                        // Only video resources are downloaded in advance. runCatching keeps one
                        // failed download from stopping the rest.
                        forEach { res ->
                            if (res.type != "video") return@forEach

                            res.url?.let { url ->
                                runCatching {
                                    downloader.downloadFile(url)
                                }
                            }
                        }
                    }
                }
                .onFailure {
                    // Both copies are dropped so an outdated config is not shown after a failed
                    // fetch.
                    config = null
                    cache.remove(CONFIG_KEY)
                }
                .also { fetching = false }
        }
    }

    fun getAvailableLauncher(): LauncherResource? {
        if (AppCacheHelper.getBooleanPref(AppContext.getContext(), ENABLE_KEY, true) == false) return null
        // After a restart the in-memory config is empty, so it is rebuilt from the cache. If
        // nothing is cached, it stays null.
        if (config == null) config = parseConfig(cache.get(CONFIG_KEY))

        config?.run {
            // The string comparison below works only because this format is fixed-width and
            // zero-padded, so startTime and endTime must use it too. Both bounds are inclusive.
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
            // Among cached resources inside their time window, the last one in ViewSorter(1) order
            // wins. The default is used only if its file is cached.
            return resources?.asSequence()
                ?.filter { it.startTime != null && it.endTime != null }
                ?.filter { it.url != null }
                ?.filter { runCatching { downloader.getCacheFile(it.url!!) != null }.getOrDefault(false) }
                ?.sortedWith(ViewSorter(1))
                ?.lastOrNull { now >= it.startTime!! && now <= it.endTime!! }
                ?: defaultResource?.takeIf {
                    val url = it.url
                    url != null && downloader.getCacheFile(url) != null
                }
        }

        return null
    }
}
