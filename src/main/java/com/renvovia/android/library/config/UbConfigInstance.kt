/*
 * Keeps one tenant and group's remote config in memory, backed by a disk cache whose key includes
 * the context data. Creation loads that cache in a main-thread coroutine that switches to the IO
 * dispatcher for disk work, and fetches requested meanwhile are deferred. A fetch result is saved,
 * reread and split by applyItems into global and local maps, while nextTime items are stored apart
 * and only become pendingItems at the next initContext. Lookups merge the three maps under the
 * group-name prefix.
 */
package com.renvovia.android.library.config

import android.os.Handler
import android.os.Looper
import app.cache.UbCacheProvider
import com.google.android.material.shape.f_2
import com.google.gson.GsonBuilder
import com.renvovia.android.library.config.bean.ConfigBean
import com.renvovia.android.library.config.dto.ConfigItem
import com.renvovia.android.library.config.dto.ConfigResultDto
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import kotlin.text.Charsets

class UbConfigInstance(val tenantId: Int, val groupId: Int) {

    val instanceName: String = "instance-$tenantId-$groupId"

    @Volatile
    var initialized: Boolean = false
    var prefix: String? = null

    @Volatile
    var pending = false
    var context: InstanceContext? = null

    /**
     * The cached group version, which is sent as the version parameter and is 0 when nothing is
     * cached.
     */
    var counter = 0

    /**
     * Kept as one object so removeCallbacks can drop an earlier scheduled fetch before another is
     * posted.
     */
    val refresher = ConfigTask(1, this)

    var globalItems: Map<String, ConfigItem> = ConcurrentHashMap()

    var localItems: Map<String, ConfigItem> = ConcurrentHashMap()

    var pendingItems: Map<String, ConfigItem> = ConcurrentHashMap()

    val listeners = arrayListOf<(UbConfigInstance) -> Unit>()

    val tasks = ArrayList<(UbConfigInstance) -> Unit>()

    /** Sent with every fetch, beside the context's parameters. */
    val headers: MutableMap<String, String> = ConcurrentHashMap()

    /** Extra request parameters; they also key the disk cache, through the context. */
    var extraParams: Map<String, String>
        get() = context?.data?.entries?.associate { it.key.toString() to it.value.toString() } ?: emptyMap()
        set(value) {
            // Assigning replaces the whole context, so later cache reads and writes use a
            // different key.
            context = InstanceContext(0).apply { value.forEach { (k, v) -> put(v, k) } }
        }

    fun addHeaders(headers: Map<String, String>) {
        this.headers.putAll(headers)
    }

    /** Told after every remote update. */
    fun addListener(listener: (UbConfigInstance) -> Unit) {
        // This is the same lock ConfigTask holds while calling every listener.
        synchronized(listeners) {
            listeners += listener
        }
    }

    fun removeListener(listener: (UbConfigInstance) -> Unit) {
        synchronized(listeners) {
            listeners -= listener
        }
    }

    /** Run on the main thread once the disk cache has loaded. */
    fun addLoadedCallback(callback: (UbConfigInstance) -> Unit) {
        synchronized(tasks) {
            tasks += callback
        }
    }

    init {
        // The items cached on disk apply as soon as the instance exists.
        scope.launch { initContext() }
    }

    /**
     * Later maps win on duplicate keys, so a key found in both globalItems and localItems yields
     * the local item, and pendingItems override only global ones.
     */
    val allItems: Map<String, ConfigItem>
        get() = globalItems + pendingItems + localItems

    fun getItem(key: String): ConfigItem? {
        // With prefix home and key banner this looks up home_banner, and a null prefix gives
        // null_banner.
        val realKey = "${prefix}_$key"
        return allItems[realKey]
    }

    suspend fun initContext() {
        // Reset first so that a fetch requested during the load is deferred rather than sent with
        // a stale version.
        initialized = false

        val bean = loadDiskCache()
        if (bean != null) {
            counter = bean.groupVersion
            UbConfigInstance.applyItems(this@UbConfigInstance, bean.normalItems, bean.groupName)
            // Without a cache, pendingItems and the item maps keep whatever they already held.
            val map = (bean.nextTimeItems ?: emptyList()).associateBy { it.key }
            pendingItems = map
        } else {
            counter = 0
        }

        initialized = true
        mainHandler.post(ConfigTask(kind = 2, this@UbConfigInstance))
        if (pending) {
            // Removing first keeps at most one delayed fetch queued, and the delay is 1000
            // milliseconds.
            mainHandler.removeCallbacks(refresher)
            mainHandler.postDelayed(refresher, 1000)
            pending = false
        }
    }

    suspend fun updateContext() {
        // Works like initContext, except that pendingItems are left alone and the loaded callbacks
        // are not run.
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
            // A missing entry, a value that is not a stream, or bad JSON all end as null.
            runCatching {
                (UbCacheProvider.getCache(LibraryConfig.application)
                    .get(cacheKey(this@UbConfigInstance)) as InputStream)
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

            // Items with null flags or no nextTime set to true count as normal, and a null items
            // list gives null for both lists.
            val nextTimeItems = items?.filterTo(ArrayList()) { item ->
                item.flags?.nextTime == true
            }

            // 移除包含 "nextTime" 属性的 item
            val normalItems = items?.filterNotTo(ArrayList()) { item ->
                item.flags?.nextTime == true
            }

            val totalItems = normalItems

            val cacheBean = ConfigBean(
                tenantId = tenantId,
                groupId = groupId,
                groupName = result.groupName,
                groupVersion = result.version,
                nextTimeItems = nextTimeItems,
                normalItems = totalItems
            )

            UbCacheProvider.getCache(LibraryConfig.application)
                .put(
                    ByteArrayInputStream(f_2.d().toJson(cacheBean).toByteArray(Charsets.UTF_8)),
                    cacheKey(this@UbConfigInstance)
                )
        }
    }

    companion object {
        var client: OkHttpClient? = null

        val gsonLazy = lazy { GsonBuilder().serializeNulls().create() }

        val mainHandler = Handler(Looper.getMainLooper())

        /**
         * SupervisorJob keeps one failed coroutine from cancelling the others.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /**
         * Reads client only on first use.
         */
        val httpClient = lazy { client ?: OkHttpClient() }

        fun cacheKey(instance: UbConfigInstance): String {
            return buildString {
                append(instance.instanceName)
                append(LibraryConfig.defaultKey)
                // Without a context the text null is appended, so the key differs from any key
                // built with context data.
                append(instance.context?.let { f_2.d().toJson(it.data) })
            }
        }

        fun applyItems(instance: UbConfigInstance, items: List<ConfigItem>?, prefix: String?) {
            // The prefix is set even when items is null, and a null items list leaves the maps
            // unchanged.
            instance.prefix = prefix
            if (items != null) {
                // Items with no global flag go to localItems; each map is replaced rather than
                // merged, and the last item with a given key wins.
                val groupBy = items.groupBy { it.flags?.global ?: false }
                instance.globalItems = groupBy[true]?.associateBy { it.key } ?: emptyMap()
                instance.localItems = groupBy[false]?.associateBy { it.key } ?: emptyMap()
            }
        }
    }
}
