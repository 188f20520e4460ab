// Stand-in for com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult (PubNub
// Kotlin SDK 7-8, not served).
package com.pubnub.api.models.consumer.pubsub.message_actions

import com.pubnub.api.models.consumer.message_actions.PNMessageAction

data class PNMessageActionResult(val channel: String, val event: String, val messageAction: PNMessageAction)
