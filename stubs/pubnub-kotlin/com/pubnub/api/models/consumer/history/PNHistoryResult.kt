// Stand-in for com.pubnub.api.models.consumer.history.PNHistoryResult (PubNub Kotlin SDK 7-8, not
// served): stored messages of a channel.
package com.pubnub.api.models.consumer.history

import com.google.gson.JsonElement

data class PNHistoryResult(val messages: List<PNHistoryItemResult>)

data class PNHistoryItemResult(val entry: JsonElement, val timetoken: Long?)
