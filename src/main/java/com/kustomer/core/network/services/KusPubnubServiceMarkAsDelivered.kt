/*
 * Marks a PubNub message as delivered by attaching a delivery/success message action to it,
 * identified by its timetoken and channel.
 */
package com.kustomer.core.network.services

import com.kustomer.core.utils.log.KusLog
import com.pubnub.api.models.consumer.message_actions.PNMessageAction

internal suspend fun KusPubnubService.markAsDelivered(messageTimeToken: Long, channelName: String) {
    try {
        val messageAction = PNMessageAction(
            type = "delivery", value = "success",
            messageTimetoken = messageTimeToken
        )
        await(_pubnubMeta.addMessageAction(channelName, messageAction))
    } catch (e: Exception) {
        // Any failure is only logged, so the caller gets neither a result nor an exception.
        KusLog.kusLogError("Error while marking message as delivered in pubnub", e)
    }
}
