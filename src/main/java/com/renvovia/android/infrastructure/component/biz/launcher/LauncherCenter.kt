/*
 * Keeps the app's launch-screen resources in sync with a remotely configured JSON list and chooses
 * which one to show. fetch reads the per-language config value, stores it in UbCache and compares
 * the old and new resource lists. It then cancels and deletes files for resources that were
 * dropped and queues downloads for any that are not cached yet. getAvailableLauncher reads the
 * same in-memory config, loading it from the cache on first use. It returns the downloaded
 * resource whose time window covers the current time, or falls back to the default resource. The
 * config field is shared by both paths.
 */
package com.renvovia.android.infrastructure.component.biz.launcher

import androidx.media3.common.a_2
import app.context.AppContext
import com.renvovia.android.library.config.LibraryConfig as ConfigState
import app.cache.UbCache
import callback.DownloadCallback
import com.google.firebase.messaging.r_2
import com.google.gson.Gson
import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherConfigDto
import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherConfigResources
import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherResource
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.locale.CountryConfig
import app.download.FileDownloadTask
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.AnalyticsSupplier as LauncherRepo
import app.locale.ValueHolder as ResourceManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor
import ui.sort.ViewSorter

class LauncherCenter constructor(
    private val launcherRepo: LauncherRepo,
    private val cache: UbCache,
    internal val downloader: ResourceManager
) {
    companion object {
        private const val CONFIG_KEY = "launcher_dynamic_config"
        private const val ENABLE_KEY = "launcher_dynamic_enabled"
        private val gson = Gson()

        /**
         * A null json gives null, and Gson also gives null for empty input. Only the prod section
         * of the parsed DTO is returned.
         */
        fun parseConfig(json: String?): LauncherConfigResources? {
            return json?.let { gson.fromJson(it, LauncherConfigDto::class.java) }?.run {
                // The environment is fixed to "env_pro", so the prod config is always used
                if ("env_pro" != "env_pro") test else prod
            }
        }
    }

    /**
     * Set while a fetch runs so an overlapping call returns immediately. The finally block clears
     * it even when doFetch throws.
     */
    private var fetching = false
    private var config: LauncherConfigResources? = null

    suspend fun fetch() {
        if (fetching) {
            return
        }
        coroutineScope {
            fetching = true
            try {
                doFetch()
            } finally {
                fetching = false
            }
        }
    }

    private suspend fun doFetch() {
        withContext(Dispatchers.IO) {
            val key = "com_app_launch_resource_" + CountryConfig.getLanguageTag()
            // Stays empty when the library config is not initialized or the key has no value. An
            // empty value parses to a null config, so every old resource is then treated as
            // removed.
            var resourcesConfig = ""
            if (ConfigState.initialized) {
                val value = a_2.h(key, "key", key)?.value
                if (value != null) {
                    resourcesConfig = value
                }
            }
            // The previous config is loaded from the cache only if memory has none, so the diff
            // compares against what was last stored.
            if (config == null) {
                config = parseConfig(cache["launcher_dynamic_config"] as String?)
            }
            val oldDynamicConfig = config
            val newDynamicConfig = parseConfig(resourcesConfig)
            config = newDynamicConfig
            cache.put(resourcesConfig, "launcher_dynamic_config")
            val oldResourcesConfig = ArrayList<LauncherResource>().apply {
                oldDynamicConfig?.defaultResource?.let { add(it) }
                oldDynamicConfig?.resources?.let { addAll(it) }
            }
            val newResourcesConfig = ArrayList<LauncherResource>().apply {
                newDynamicConfig?.defaultResource?.let { add(it) }
                newDynamicConfig?.resources?.let { addAll(it) }
            }
            // List subtraction relies on LauncherResource equality. Example: old [A, B, C] and new
            // [B, D] give deletions [A, C]. B and D both go to downloadResource, which skips any
            // whose file is already cached.
            val delResources = (oldResourcesConfig - newResourcesConfig.toSet()).toList()
            val newResources = newResourcesConfig
            delResources.forEach { resource ->
                resource.url?.let {
                    downloader.cancelDownload(it)
                }
                resource.launchImage?.let {
                    downloader.cancelDownload(it)
                }
                deleteLocalResource(resource)
            }
            newResources.forEach { resource ->
                downloadResource(resource)
            }
        }
    }

    private fun deleteLocalResource(resource: LauncherResource) {
        val delete: (String) -> Unit = { url ->
            val fileDownloader = downloader.value as r_2
            val fileName = r_2.c(url)
            val dir = fileDownloader.c as File
            // remove both the partial download and the finished file
            File(dir, fileName + ".temp").delete()
            File(dir, fileName).delete()
        }
        resource.url?.let(delete)
        resource.launchImage?.let(delete)
    }

    private fun downloadResource(resource: LauncherResource) {
        val download: (String) -> Unit = { url ->
            if (downloader.getCacheFile(url) == null) {
                val fileDownloader = downloader.value as r_2
                val task = FileDownloadTask(fileDownloader, url, r_2.c(url), DownloadCallback(12, fileDownloader, url))
                (fileDownloader.d as ThreadPoolExecutor).execute(task)
                (fileDownloader.e as ConcurrentHashMap<String, FileDownloadTask>)[url] = task
            }
        }
        resource.url?.let(download)
        resource.launchImage?.let(download)
    }

    fun getAvailableLauncher(): LauncherResource? {
        // The pref defaults to true, so the feature stays on unless it is explicitly switched off.
        if (AppCacheHelper.getBooleanPref(AppContext.getContext(), ENABLE_KEY, true) == false) return null
        if (config == null) config = parseConfig(cache.get(CONFIG_KEY) as String?)

        config?.run {
            // Formatted times are compared as strings. Zero-padded fields in this order sort
            // chronologically, e.g. "09:30:00" < "10:00:00" on the same day, so startTime and
            // endTime must use the same format.
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
            // A candidate needs both times, a url and a cached file; a failed cache lookup counts
            // as not cached. After sorting, the last resource whose window contains now wins. If
            // none qualifies or resources is null, defaultResource is returned only when its file
            // is cached, with no time check.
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

        // Reached only when config is still null after the cache read.
        return null
    }
}
