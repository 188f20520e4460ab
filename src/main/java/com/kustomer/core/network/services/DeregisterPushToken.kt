/*
 * Unregisters a device token from FCM push on the service's push-notification PubNub client and
 * reports the outcome as a KusResult.
 */
package com.kustomer.core.network.services

import androidx.media3.common.a_2
import com.kustomer.core.models.KusResult
import com.kustomer.core.utils.log.KusLog
import com.pubnub.api.enums.PNPushType

internal class DeregisterPushToken(
    private val service: KusPubnubService,
    private val deviceToken: String
) {

    /**
     * Removes all FCM push channels registered on pubnub for the device token.
     */
    suspend operator fun invoke(): KusResult<Boolean> {
        return try {
            // Waits for the removal request through service.await. If it throws, control jumps to
            // the catch, so the success result below is never reached.
            service.await(
                service._pushNotificationPubnub.removeAllPushNotificationsFromDeviceWithPushToken(
                    PNPushType.FCM,
                    deviceToken,
                ),
            )
            KusResult.Success(true)
        } catch (e: Exception) {
            @Suppress("UNCHECKED_CAST")
            a_2.f(KusLog, "Error while de registering device token on pubnub", e, e) as KusResult<Boolean>
        }
    }
}
