package com.renvovia.business.push

import com.google.firebase.messaging.FirebaseMessaging

/**
 * Signs the app up for push messages.
 */
object PushRegistrar {

    /** Lets Firebase Messaging hand out a token and tells the server whether pushes are allowed. */
    fun register() {
        runCatching { FirebaseMessaging.getInstance().isAutoInitEnabled = true }
        PushPermissionReporter.reportPushPermissionStatus()
    }
}
