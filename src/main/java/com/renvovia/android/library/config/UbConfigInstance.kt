package com.renvovia.android.library.config

import app.cache.UbCacheProvider
import com.google.android.material.shape.f_2
import com.renvovia.android.library.config.bean.ConfigBean
import com.renvovia.android.library.config.dto.ConfigResultDto
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

class UbConfigInstance() {
    suspend fun initContext() {
        // While false, fetch requests are deferred through pending instead of sent.
        initialized = false

        val bean = loadDiskCache()
        if (bean != null) {
            counter = bean.groupVersion
            UbConfigInstance.applyItems(this@UbConfigInstance, bean.normalItems, bean.groupName)
            // nextTime items are held by key until the next initContext; with duplicate keys the
            // last one wins.
            val map = (bean.nextTimeItems ?: emptyList()).associateBy { it.key }
            pendingItems = map
        } else {
            counter = 0
        }

        initialized = true
        // Registered tasks run on the main thread once the cache has loaded; updateContext does
        // not run them.
        mainHandler.post(ConfigTask(kind = 2, this@UbConfigInstance))
        if (pending) {
            // Removing before posting keeps only one deferred fetch queued.
            mainHandler.removeCallbacks(refresher)
            mainHandler.postDelayed(refresher, 1000)
            pending = false
        }
    }

    suspend fun updateContext() {
        // Unlike initContext, pendingItems is left unchanged.
        initialized = false

        val bean = loadDiskCache()
        if (bean != null) {
            counter = bean.groupVersion
            UbConfigInstance.applyItems(this@UbConfigInstance, bean.normalItems, bean.groupName)
        } else {
            counter = 0
        }

        initialized = true
        if (pending) {
            mainHandler.removeCallbacks(refresher)
            mainHandler.postDelayed(refresher, 1000)
            pending = false
        }
    }

    suspend fun loadDiskCache(): ConfigBean? {
        return withContext(Dispatchers.IO) {
            // A missing entry or unreadable JSON yields null rather than an exception.
            runCatching {
                UbCacheProvider.getCache(LibraryConfig.context)
                    .get(cacheKey)
                    .use { inputStream ->
                        f_2.d()
                            .fromJson(inputStream.reader(Charsets.UTF_8), ConfigBean::class.java)
                    }
            }.getOrNull()
        }
    }

    suspend fun saveDiskCache(result: ConfigResultDto) {
        withContext(Dispatchers.IO) {
            val items = result.items

            // Null items leave both lists null; items with null flags count as normal.
            val nextTimeItems = items?.filterTo(ArrayList()) { item ->
                item.flags?.nextTime == true
            }

            // 移除包含 "nextTime" 属性的 item
            val normalItems = items?.filterNotTo(ArrayList()) { item ->
                item.flags?.nextTime == true
            }

            val totalItems = normalItems

            // nextTime items are stored apart so they apply only when initContext next loads the
            // cache.
            val cacheBean = ConfigBean(
                tenantId = tenantId,
                groupId = groupId,
                groupName = result.groupName,
                groupVersion = result.version,
                nextTimeItems = nextTimeItems,
                normalItems = totalItems
            )

            UbCacheProvider.getCache(LibraryConfig.context)
                .put(
                    ByteArrayInputStream(f_2.d().toJson(cacheBean).toByteArray(Charsets.UTF_8)),
                    cacheKey
                )
        }
    }
}
