/*
 * Wraps a CacheStore and provides a lazily built shared instance that pairs a MemoryCache(100)
 * held by a MultiDelegate with a DiskLruCache in the "disk_interface_cache" subdirectory. Writes
 * go through md5Hex first, so callers pass raw keys and the store only sees the hex digest.
 */
package com.renvovia.common.cache.core

import app.device.EnvManager
import android.os.StatFs
import b5.CacheStore
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.cache.cache.CacheTarget
import com.bumptech.glide.disklrucache.DiskLruCache
import app.splitinstall.Wrapper
import app.context.AppContext
import app.context.AppUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pm.MemoryCache
import app.image2.MultiDelegate
import java.io.IOException
import kotlin.math.max

class CacheManager(@JvmField val cache: CacheStore) {

    /**
     * The flow is cold: the write runs only when it is collected, once per collection, and emits
     * the store's boolean result.
     */
    fun writeAsFlow(key: String, value: Any?, target: CacheTarget): Flow<Boolean> = flow {
        emit(cache.write(AppUtils.md5Hex(key), value, target))
    }

    companion object {
        val default: CacheManager by lazy {
            val cacheDir = AppCacheHelper.getCacheSubDir(AppContext.getContext(), "disk_interface_cache")
            EnvManager.isDebug()
            // This evaluates to 1 and is passed to DiskLruCache.open as its app version.
            val appVersion = max(1, 0)
            // Throwing here fails the lazy initializer; Kotlin's lazy keeps no value after an
            // exception, so the next access to default tries again.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                throw RuntimeException("can't make dirs in " + cacheDir.absolutePath)
            }
            // Disk budget is 1/50 of the volume, kept between 5 MB and 50 MB.
            val diskSize = try {
                val statFs = StatFs(cacheDir.absolutePath)
                statFs.blockCount.toLong() * statFs.blockSize / 50
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                0L
            }
            // For example, if StatFs throws, 0 is raised to 5242880, and a 64 GB volume (about
            // 1.28 GB after dividing by 50) is capped at 52428800.
            val maxDiskSize = diskSize.coerceAtMost(52428800L).coerceAtLeast(5242880L)
            val memoryCache = MultiDelegate()
            memoryCache.target = MemoryCache(100)
            var diskWrapper: Wrapper? = null
            if (maxDiskSize > 0L) {
                diskWrapper = Wrapper()
                try {
                    val opened = diskWrapper.cache as DiskLruCache?
                    if (opened != null) {
                        opened.close()
                        diskWrapper.cache = null
                    }
                    // The cache is opened with one value per entry; if this throws, the trace is
                    // printed and the wrapper still goes into the store.
                    diskWrapper.cache = DiskLruCache.open(cacheDir, appVersion, 1, maxDiskSize)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            val store = CacheStore(8, false)
            store.memory = memoryCache
            store.disk = diskWrapper
            CacheManager(store)
        }
    }
}
