// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (firebase-config, not
// served): one value and where it came from (b: 0 static default, 1 app default, 2 remote).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String, @JvmField val b: Int) {
    fun asString(): String = value

    fun asBoolean(): Boolean = value.equals("true", ignoreCase = true) || value == "1" ||
        value.equals("yes", ignoreCase = true) || value.equals("on", ignoreCase = true)
}
