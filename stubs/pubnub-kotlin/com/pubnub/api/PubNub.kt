// Stand-in for com.pubnub.api.PubNub (PubNub Kotlin SDK 7-8, not served). PubNub's network can't be
// had: each call goes to the chat's real-time replacement at the configuration's origin (the shop
// backend's /pubnub/ calls), which keeps each channel's messages with their timetokens. While
// subscribed, a worker asks it every 200 ms for what came after the last timetoken on the
// subscribed channels and channel groups, and hands each message or signal to the listeners.
package com.pubnub.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.models.consumer.PNBoundedPage
import com.pubnub.api.models.consumer.channel_group.PNChannelGroupsAllChannelsResult
import com.pubnub.api.models.consumer.history.PNFetchMessageItem
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult
import com.pubnub.api.models.consumer.history.PNHistoryItemResult
import com.pubnub.api.models.consumer.history.PNHistoryResult
import com.pubnub.api.models.consumer.history.PNMessageCountResult
import com.pubnub.api.models.consumer.message_actions.PNMessageAction
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

class PubNub(val configuration: PNConfiguration) {
    private val listeners = CopyOnWriteArrayList<SubscribeCallback>()
    private val channels = LinkedHashSet<String>()
    private val channelGroups = LinkedHashSet<String>()
    private var token: String? = null
    private var subscriber: Thread? = null

    fun setToken(token: String?) {
        this.token = token
    }

    fun addListener(listener: SubscribeCallback) {
        listeners.add(listener)
    }

    /**
     * withPresence is ignored, so no join or leave events arrive; the SDK would also subscribe to
     * each channel's presence channel.
     */
    @Synchronized
    fun subscribe(channels: List<String> = emptyList(), channelGroups: List<String> = emptyList(), withPresence: Boolean = false) {
        this.channels.addAll(channels)
        this.channelGroups.addAll(channelGroups)
        if (subscriber == null) subscriber = Thread(::receive, "pubnub-subscribe").apply { isDaemon = true; start() }
    }

    /**
     * Channels are only dropped locally; the SDK also tells the network, which sends a leave event
     * for this user.
     */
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

    /** As the SDK's: the client is done; its worker ends and its listeners hear nothing more. */
    @Synchronized
    fun destroy() {
        unsubscribeAll()
        listeners.clear()
    }

    /**
     * shouldStore is not sent; in the SDK it sets whether history keeps the message.
     */
    fun publish(channel: String, message: Any, shouldStore: Boolean? = null): Endpoint<Any, Any> =
        Endpoint { call("publish", "channel" to channel, body = message).get("timetoken").asLong }

    fun signal(channel: String, message: Any): Endpoint<Any, Any> =
        Endpoint { call("signal", "channel" to channel, body = message).get("timetoken").asLong }

    fun history(channel: String, start: Long? = null, includeTimetoken: Boolean = false): Endpoint<Any, PNHistoryResult> =
        Endpoint {
            PNHistoryResult(fetched(listOf(channel), PNBoundedPage(start = start))[channel].orEmpty()
                .map { PNHistoryItemResult(it.message, if (includeTimetoken) it.timetoken else null) })
        }

    /**
     * includeMessageActions is ignored, so actions come back whenever the answer holds them, while
     * the SDK adds them only when asked.
     */
    fun fetchMessages(
        channels: List<String>,
        page: PNBoundedPage = PNBoundedPage(),
        includeMessageActions: Boolean = false,
    ): Endpoint<Any, PNFetchMessagesResult> = Endpoint { PNFetchMessagesResult(fetched(channels, page)) }

    fun messageCounts(channels: List<String>, channelsTimetoken: List<Long>): Endpoint<Any, PNMessageCountResult> =
        Endpoint {
            val counts = call("counts", "channels" to channels.joinToString(","), "timetokens" to channelsTimetoken.joinToString(","))
            PNMessageCountResult(counts.getAsJsonObject("channels").entrySet().associate { it.key to it.value.asLong })
        }

    fun listChannelsForChannelGroup(channelGroup: String): Endpoint<Any, PNChannelGroupsAllChannelsResult> =
        Endpoint { PNChannelGroupsAllChannelsResult(call("group", "name" to channelGroup).getAsJsonArray("channels").map { it.asString }) }

    fun addMessageAction(channel: String, messageAction: PNMessageAction): Endpoint<Any, Any> =
        Endpoint {
            val action = JsonObject().apply { addProperty("type", messageAction.type); addProperty("value", messageAction.value) }
            call("action", "channel" to channel, "timetoken" to messageAction.messageTimetoken.toString(), body = action)
        }

    /**
     * pushType is not sent here or in the call below; the SDK uses it to pick the push service the
     * device is registered with.
     */
    fun addPushNotificationsOnChannels(pushType: PNPushType, channels: List<String>, deviceId: String): Endpoint<Any, Any> =
        Endpoint { call("push", "channels" to channels.joinToString(","), "device" to deviceId) }

    fun removeAllPushNotificationsFromDeviceWithPushToken(pushType: PNPushType, deviceId: String): Endpoint<Any, Any> =
        Endpoint { call("push", "device" to deviceId) }

    private fun fetched(channels: List<String>, page: PNBoundedPage): Map<String, List<PNFetchMessageItem>> {
        // A page without a limit sends 100 whatever the channel count; the SDK's default drops to
        // 25 when several channels are fetched.
        val answer = call(
            "fetch", "channels" to channels.joinToString(","), "start" to (page.start ?: 0).toString(),
            "end" to (page.end ?: 0).toString(), "limit" to (page.limit ?: 100).toString(),
        )
        return answer.getAsJsonObject("channels").entrySet().associate { (channel, items) ->
            channel to items.asJsonArray.map { item ->
                val m = item.asJsonObject
                val actions = m.getAsJsonObject("actions")?.entrySet()?.associate { (type, byValue) ->
                    type to byValue.asJsonObject.entrySet().associate { (value, list) ->
                        value to list.asJsonArray.map { PNMessageAction(type, value, m.get("timetoken").asLong) }
                    }
                }
                PNFetchMessageItem(m.get("message"), m.get("timetoken").asLong, actions)
            }
        }
    }

    /** Hands each new message of the subscribed channels to the listeners, until nothing is subscribed. */
    private fun receive() {
        var timetoken = 0L
        while (true) {
            val (channels, groups) = synchronized(this) {
                if (channels.isEmpty() && channelGroups.isEmpty()) {
                    subscriber = null
                    return
                }
                channels.joinToString(",") to channelGroups.joinToString(",")
            }
            // Listeners never get a status here, on connect or on failure; the SDK reports both
            // through SubscribeCallback.status.
            try {
                val answer = call("subscribe", "channels" to channels, "groups" to groups, "tt" to timetoken.toString())
                for (item in answer.getAsJsonArray("messages")) {
                    val m = item.asJsonObject
                    val channel = m.get("channel").asString
                    val tt = m.get("timetoken").asLong
                    val publisher = m.get("publisher")?.asString
                    for (listener in listeners) {
                        if (m.has("signal")) listener.signal(this, PNSignalResult(channel, m.get("message"), tt, publisher))
                        else listener.message(this, PNMessageResult(channel, m.get("message"), tt, publisher))
                    }
                }
                timetoken = answer.get("timetoken").asLong
            } catch (e: Exception) {
                // The next round asks again from the same timetoken.
            }
            Thread.sleep(200)
        }
    }

    /** One call to the replacement: its JSON answer, or an exception for a refusal or no answer. */
    private fun call(name: String, vararg query: Pair<String, String>, body: Any? = null): JsonObject {
        val params = (query.toList() + ("uuid" to configuration.userId.value) + ("auth" to (token ?: "")))
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val connection = URL(configuration.origin.trimEnd('/') + "/pubnub/" + name + "?" + params).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            val json = if (body is JsonElement) body.toString() else com.google.gson.Gson().toJson(body)
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        if (connection.responseCode != 200) throw PubNubException("PubNub answered " + connection.responseCode)
        return connection.inputStream.use { JsonParser.parseString(it.readBytes().toString(Charsets.UTF_8)).asJsonObject }
    }
}
