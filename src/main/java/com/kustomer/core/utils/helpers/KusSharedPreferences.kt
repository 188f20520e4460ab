/*
 * Declares persisted tracking-token and device-token values, plus a reset that clears them.
 */
package com.kustomer.core.utils.helpers

internal interface KusSharedPreferences {

    fun reset()

    var trackingToken: String?
    var tokenVerified: Boolean?

    var currentDeviceToken: String?
    var newDeviceToken: String?
}
