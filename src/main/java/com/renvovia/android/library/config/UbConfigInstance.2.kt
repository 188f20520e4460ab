package com.renvovia.android.library.config

import android.os.Handler
import android.os.Looper
import com.google.android.material.shape.f_2
import com.google.gson.GsonBuilder
import com.renvovia.android.library.config.dto.ConfigItem
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class UbConfigInstance(val tenantId: Int, val groupId: Int) {

    val instanceName: String = "instance-$tenantId-$groupId"

    @Volatile
    var initialized: Boolean = false
    var prefix: String? = null

    @Volatile
    var pending = false
    var context: InstanceContext? = null

    var counter = 0

    val refresher = ConfigTask(this, 1)

    var globalItems: Map<String, ConfigItem> = ConcurrentHashMap()

    var localItems: Map<String, ConfigItem> = ConcurrentHashMap()

    var pendingItems: Map<String, ConfigItem> = ConcurrentHashMap()

    val listeners = arrayListOf<() -> Unit>()

    val tasks = ArrayList<Any>()

    fun addListener(listener: () -> Unit) {
        synchronized(listeners) {
            listeners += listener
        }
    }

    fun allItems(): Map<String, ConfigItem> {
        // On duplicate keys the later map wins, so local overrides pending, which overrides
        // global.
        return globalItems + pendingItems + localItems
    }

    fun getItem(key: String): ConfigItem? {
        // A null prefix produces "null_key".
        val realKey = "${prefix}_$key"
        return allItems()[realKey]
    }

    fun initContext(context: InstanceContext) {
        this.context = context
        if (LibraryConfig.debugMode) {
            context.toString()
        }
        scope.launch {
            // Listeners are copied under the lock, so callbacks run without holding it.
            synchronized(listeners) { listeners.toList() }.forEach { it() }
        }
    }

    fun updateContext(context: InstanceContext) {
        this.context = context
        if (LibraryConfig.debugMode) {
            context.toString()
        }
        scope.launch {
            synchronized(listeners) { listeners.toList() }.forEach { it() }
        }
    }

    companion object {
        var client: OkHttpClient? = null

        val gsonLazy = lazy { GsonBuilder().serializeNulls().create() }

        val mainHandler = Handler(Looper.getMainLooper())

        /**
         * SupervisorJob keeps one failed listener run from cancelling the scope for later
         * launches.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /**
         * Reads client only on first access; later assignments are not picked up.
         */
        val httpClient = lazy { client ?: OkHttpClient() }

        fun cacheKey(instance: UbConfigInstance): String {
            return buildString {
                append(instance.instanceName)
                append(LibraryConfig.defaultKey)
                // With no context, the text "null" is appended.
                append(instance.context?.let { f_2.d().toJson(it.data) })
            }
        }

        fun applyItems(instance: UbConfigInstance, items: List<ConfigItem>?, prefix: String?) {
            instance.prefix = prefix
            // A null list keeps the previous items; only the prefix changes.
            if (items != null) {
                // Items with null flags or a null global flag count as local.
                val groupBy = items.groupBy { it.flags?.global ?: false }
                instance.globalItems = groupBy[true]?.associateBy { it.key } ?: emptyMap()
                instance.localItems = groupBy[false]?.associateBy { it.key } ?: emptyMap()
            }
        }
    }
}
