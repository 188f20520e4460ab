// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served):
// nothing is fetched from a server, so every key answers with the default the app set, or the
// static default ("", false, 0) when it set none.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseRemoteConfig private constructor() {
    private val defaults = ConcurrentHashMap<String, String>()
    private val updateListeners = CopyOnWriteArrayList<ConfigUpdateListener>()

    @Volatile
    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    @JvmField
    val h: ConfigGetParameterHandler = ConfigGetParameterHandler(defaults)

    fun getString(key: String): String = h.d(key).asString()

    fun getBoolean(key: String): Boolean = h.d(key).asBoolean()

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = defaults.keys.associateWith { h.d(it) }

    fun setDefaultsAsync(defaults: Map<String, Any?>): Task<Void?> {
        this.defaults.clear()
        for ((key, value) in defaults) {
            if (value != null) this.defaults[key] = value.toString()
        }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Adds a real-time update listener; with no server no update ever arrives. */
    fun a(listener: ConfigUpdateListener) {
        updateListeners.add(listener)
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
