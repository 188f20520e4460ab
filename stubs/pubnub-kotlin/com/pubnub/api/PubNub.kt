// Stand-in for com.pubnub.api.PubNub (PubNub Kotlin SDK 7-8, not served): there is no PubNub network
// here, so every call answers with an error status and subscriptions deliver nothing.
package com.pubnub.api

import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.models.consumer.PNBoundedPage
import com.pubnub.api.models.consumer.channel_group.PNChannelGroupsAllChannelsResult
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult
import com.pubnub.api.models.consumer.history.PNHistoryResult
import com.pubnub.api.models.consumer.history.PNMessageCountResult
import com.pubnub.api.models.consumer.message_actions.PNMessageAction
import java.util.concurrent.CopyOnWriteArrayList

class PubNub(val configuration: PNConfiguration) {
    private val listeners = CopyOnWriteArrayList<SubscribeCallback>()
    private val channels = LinkedHashSet<String>()
    private val channelGroups = LinkedHashSet<String>()
    private var token: String? = null

    fun setToken(token: String?) {
        this.token = token
    }

    fun addListener(listener: SubscribeCallback) {
        listeners.add(listener)
    }

    @Synchronized
    fun subscribe(channels: List<String> = emptyList(), channelGroups: List<String> = emptyList(), withPresence: Boolean = false) {
        this.channels.addAll(channels)
        this.channelGroups.addAll(channelGroups)
    }

    @Synchronized
    fun unsubscribe(channels: List<String> = emptyList(), channelGroups: List<String> = emptyList()) {
        this.channels.removeAll(channels.toSet())
        this.channelGroups.removeAll(channelGroups.toSet())
    }

    @Synchronized
    fun unsubscribeAll() {
        channels.clear()
        channelGroups.clear()
    }

    fun publish(channel: String, message: Any, shouldStore: Boolean? = null): Endpoint<Any, Any> = Endpoint()

    fun signal(channel: String, message: Any): Endpoint<Any, Any> = Endpoint()

    fun history(channel: String, start: Long? = null, includeTimetoken: Boolean = false): Endpoint<Any, PNHistoryResult> = Endpoint()

    fun fetchMessages(
        channels: List<String>,
        page: PNBoundedPage = PNBoundedPage(),
        includeMessageActions: Boolean = false,
    ): Endpoint<Any, PNFetchMessagesResult> = Endpoint()

    fun messageCounts(channels: List<String>, channelsTimetoken: List<Long>): Endpoint<Any, PNMessageCountResult> = Endpoint()

    fun listChannelsForChannelGroup(channelGroup: String): Endpoint<Any, PNChannelGroupsAllChannelsResult> = Endpoint()

    fun addMessageAction(channel: String, messageAction: PNMessageAction): Endpoint<Any, Any> = Endpoint()

    fun addPushNotificationsOnChannels(pushType: PNPushType, channels: List<String>, deviceId: String): Endpoint<Any, Any> = Endpoint()

    fun removeAllPushNotificationsFromDeviceWithPushToken(pushType: PNPushType, deviceId: String): Endpoint<Any, Any> = Endpoint()
}
