// Stand-in for com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult (PubNub Kotlin SDK
// 7-8, not served).
package com.pubnub.api.models.consumer.pubsub.objects

data class PNObjectEventResult(val channel: String, val event: String?)
