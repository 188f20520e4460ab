// Stand-in for com.pubnub.api.models.consumer.channel_group.PNChannelGroupsAllChannelsResult
// (PubNub Kotlin SDK 7-8, not served).
package com.pubnub.api.models.consumer.channel_group

data class PNChannelGroupsAllChannelsResult(val channels: List<String>)
