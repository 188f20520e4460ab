/*
 * Caches Retrofit service proxies by class name. On a miss, create builds the proxy from the
 * shared Retrofit instance; the cache holds at most 150 entries.
 */
package apiclient

import android.util.LruCache
import com.renvovia.common.net.NetInitializer

/**
 * Creates each Retrofit service once from the shared Retrofit instance and keeps it in [cache].
 */
open class ApiClientFactory : ApiClientHolder {

    @JvmField
    var cache: LruCache<String, Any>? = LruCache(150)

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(service: Class<T>): T {
        // A null cache is replaced with a new one before use.
        val services = cache ?: LruCache<String, Any>(150).also { cache = it }
        // Calls that share this cache do the lookup and the insert under one lock, so a service is
        // built once.
        synchronized(services) {
            services.get(service.name)?.let { return it as T }
            val created: T = NetInitializer.netHolder.retrofit.create(service)
            services.put(service.name, created as Any)
            return created
        }
    }

    /**
     * These aliases all go through create.
     */
    fun <T> obtainService(service: Class<T>): T = create(service)

    fun <T> obtainApi(service: Class<T>): T = create(service)

    fun <T> getApi(service: Class<T>): T = create(service)

    fun <T> createService(service: Class<T>): T = create(service)
}
