// Stand-ins for the fetch-messages results of the PubNub Kotlin SDK 7-8 (not served).
package com.pubnub.api.models.consumer.history

import com.google.gson.JsonElement
import com.pubnub.api.models.consumer.message_actions.PNMessageAction

data class PNFetchMessagesResult(val channels: Map<String, List<PNFetchMessageItem>>)

data class PNFetchMessageItem(
    val message: JsonElement,
    val timetoken: Long,
    val actions: Map<String, Map<String, List<PNMessageAction>>>?,
)

data class PNMessageCountResult(val channels: Map<String, Long>)
