/*
 * Runs one config job for an instance, mostly from the main handler. A fetch sends a JSON POST
 * with the context parameters, the ids and the cached version, and passes ConfigResultHandler to
 * ConfigCallback for the reply. The other kinds call the listener or loaded-callback lists while
 * holding each list's lock.
 */
package com.renvovia.android.library.config

import callback.ConfigCallback
import com.google.android.material.shape.f_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// kind 0: notify the update listeners, 1: fetch the remote config, otherwise: hand the instance to the registered tasks
class ConfigTask(private val kind: Int, private val owner: UbConfigInstance) : Runnable {
    override fun run() {
        when(kind){
            0 -> {
                synchronized(owner.listeners) {
                    for (listener in owner.listeners) {
                        listener(owner)
                    }
                }
            }
            1 ->{
                // While the disk cache is loading, the fetch is only remembered, and initContext
                // or updateContext reposts the refresher one second after loading ends.
                if(!owner.initialized){
                    owner.pending = true
                    return
                }
                val onSuccess = ConfigResultHandler(owner)
                val url = LibraryConfig.configRemoteUrl ?: return

                val context = owner.context
                // Context keys become strings, and the three entries below overwrite context
                // entries of the same name, so version always carries counter, for example 0 when
                // nothing was cached.
                val params = (context?.data?.mapKeys { it.key.toString() } ?: emptyMap()).toMutableMap<String, Any?>()
                params["tenantId"] = owner.tenantId
                params["groupId"] = owner.groupId
                params["version"] = owner.counter

                val request = Request.Builder()
                    .url(url)
                    .headers(owner.headers.toHeaders())
                    .post(
                        f_2.d()
                            .toJson(params)
                            .toRequestBody("application/json".toMediaTypeOrNull())
                    )
                    .build()
                // A client set on the companion at call time takes precedence over the lazily
                // built one.
                FirebasePerfOkHttpClient.enqueue(
                    (UbConfigInstance.client ?: UbConfigInstance.httpClient.value).newCall(request),
                    ConfigCallback(8, owner, onSuccess)
                )
            }
            else -> {
                synchronized(owner.tasks) {
                    for (full in owner.tasks) {
                        full(owner)
                    }
                }
            }
        }
    }
}
