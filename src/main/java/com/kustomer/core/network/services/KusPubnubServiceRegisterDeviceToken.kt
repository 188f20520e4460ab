/*
 * Registers a device token for FCM push notifications on the service's push channel in three
 * guarded steps. It first deregisters when the stored token differs, then adds the new token to
 * the channel, and only then saves it in shared preferences. Each step returns an error result on
 * failure and skips the steps after it.
 */
package com.kustomer.core.network.services

import com.kustomer.core.models.KusResult
import com.kustomer.core.utils.log.KusLog
import com.pubnub.api.enums.PNPushType

internal suspend fun KusPubnubService.registerDeviceToken(deviceToken: String): KusResult<Boolean> {
    try {
        // Unregister previous deviceToken from pubnub
        val oldDeviceToken = sharedPreferences.currentDeviceToken
        // A repeated call with the same token skips deregistration and just adds it to the channel
        // again.
        if (oldDeviceToken != null && oldDeviceToken != deviceToken)
            deregisterDeviceForPushNotifications()
    } catch (e: Exception) {
        KusLog.kusLogError("Error while registering device token on pubnub", e)
        return KusResult.Error(e)
    }

    try {
        KusLog.kusLogDebug("Adding Push Notification on ${pushChannelName()} in Pubnub")
        await(
            _pushNotificationPubnub.addPushNotificationsOnChannels(
                PNPushType.FCM,
                listOf(pushChannelName()),
                deviceToken
            )
        )
    } catch (e: Exception) {
        KusLog.kusLogError("Error while registering device token on pubnub", e)
        return KusResult.Error(e)
    }

    try {
        sharedPreferences.currentDeviceToken = deviceToken
        return KusResult.Success(true)
    } catch (e: Exception) {
        KusLog.kusLogError("Error while registering device token on pubnub", e)
        return KusResult.Error(e)
    }
}
