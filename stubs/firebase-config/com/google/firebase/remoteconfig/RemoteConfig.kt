// Stand-in for the Kotlin extension com.google.firebase.remoteconfig.remoteConfig (firebase-config-ktx,
// not served): the FirebaseRemoteConfig stand-in.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
