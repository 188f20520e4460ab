// Stand-in for com.pubnub.api.models.consumer.message_actions.PNMessageAction (PubNub Kotlin SDK 7-8,
// not served).
package com.pubnub.api.models.consumer.message_actions

data class PNMessageAction(val type: String, val value: String, val messageTimetoken: Long)
