// Stand-ins for the subscription events of the PubNub Kotlin SDK 7-8 (not served).
package com.pubnub.api.models.consumer.pubsub

import com.google.gson.JsonElement

data class PNMessageResult(val channel: String, val message: JsonElement, val timetoken: Long?, val publisher: String?)

data class PNSignalResult(val channel: String, val message: JsonElement, val timetoken: Long?, val publisher: String?)

data class PNPresenceEventResult(val channel: String?, val event: String?, val uuid: String?)
