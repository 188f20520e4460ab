// Stand-in for firebase-config's parameter lookup (not served): a key's value is the app's default,
// or the static default "" when the app set none.
package com.google.firebase.remoteconfig.internal

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

class ConfigGetParameterHandler(private val defaults: Map<String, String>) {
    fun d(key: String): FirebaseRemoteConfigValue {
        val value = defaults[key]
        return if (value != null) FirebaseRemoteConfigValue(value, 1) else FirebaseRemoteConfigValue("", 0)
    }
}
