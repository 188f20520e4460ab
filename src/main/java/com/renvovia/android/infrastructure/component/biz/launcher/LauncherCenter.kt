package com.renvovia.android.infrastructure.component.biz.launcher

import androidx.media3.common.a_2
import com.renvovia.android.library.config.LibraryConfig as ConfigState
import app.cache.UbCache
import callback.DownloadCallback
import com.google.firebase.messaging.r_2
import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherConfigResources
import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherResource
import com.renvovia.business.locale.CountryConfig
import app.download.FileDownloadTask
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repo.LauncherRepo
import resource.ResourceManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor

class LauncherCenter constructor(
    private val launcherRepo: LauncherRepo,
    private val cache: UbCache,
    internal val downloader: ResourceManager
) {
    /**
     * A fetch that starts while another is running returns at once.
     */
    private var fetching = false
    private var config: LauncherConfigResources? = null

    suspend fun fetch() {
        if (fetching) {
            return
        }
        coroutineScope {
            fetching = true
            doFetch()
            fetching = false
        }
    }

    private suspend fun doFetch() {
        withContext(Dispatchers.IO) {
            // The remote config key is per locale: the fixed prefix plus the current locale code.
            val key = "com_app_launch_resource_" + CountryConfig.getLocaleCode()
            var resourcesConfig = ""
            // If config is not initialized or the key has no value, resourcesConfig stays empty,
            // and that is still parsed and cached below.
            if (ConfigState.initialized) {
                val value = a_2.h(key, "key", key)?.value
                if (value != null) {
                    resourcesConfig = value
                }
            }
            // On the first fetch of this instance, the previous config comes from the cache, so
            // resources from the last run can be compared.
            if (config == null) {
                config = parseConfig(cache.getString("launcher_dynamic_config"))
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
            // These are resources that were in the old config but not the new one; matching relies
            // on LauncherResource equality. Their downloads are cancelled and their files deleted.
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
            // Every resource in the new config goes to downloadResource, which skips any that
            // already have a cached file.
            newResources.forEach { resource ->
                downloadResource(resource)
            }
        }
    }

    /**
     * Deletes the files for both url and launchImage, whichever are non-null.
     */
    private fun deleteLocalResource(resource: LauncherResource) {
        val delete: (String) -> Unit = { url ->
            val fileDownloader = downloader.fileDownloader as r_2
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
        // A task is started only when no cached file exists. It is registered under its url after
        // it has been submitted.
        val download: (String) -> Unit = { url ->
            if (downloader.getCacheFile(url) == null) {
                val fileDownloader = downloader.fileDownloader as r_2
                val task = FileDownloadTask(fileDownloader, url, r_2.c(url), DownloadCallback(12, fileDownloader, url))
                (fileDownloader.d as ThreadPoolExecutor).execute(task)
                (fileDownloader.e as ConcurrentHashMap<String, FileDownloadTask>)[url] = task
            }
        }
        resource.url?.let(download)
        resource.launchImage?.let(download)
    }
}
