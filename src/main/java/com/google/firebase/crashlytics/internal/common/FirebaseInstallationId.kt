/*
 * Holds an installation id paired with its auth token, either possibly null.
 */
package com.google.firebase.crashlytics.internal.common

data class FirebaseInstallationId(
    @JvmField val fid: String?,
    @JvmField val authToken: String?
)
