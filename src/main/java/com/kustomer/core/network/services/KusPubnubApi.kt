/*
 * Declares the operations on the customer's PubNub connection that the chat layer calls, most of
 * them keyed by channel name. Most members suspend. Results come back as KusResult, as nullable
 * values, or, for fetchAllChannelList, as both.
 */
package com.kustomer.core.network.services

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusTypingStatus
import com.kustomer.core.models.pubnub.KusPresenceEvent

/**
 * The customer's PubNub connection: channels, history, presence, typing, read receipts and
 * push registration.
 */
interface KusPubnubApi {
    suspend fun addSatisfactionRating(
        satisfaction: KusSatisfaction,
        channelName: String
    )

    fun channelIdFromChannelName(channelName: String): String

    /**
     * KusChatProvider.init calls this after loading chat settings, and init itself runs after each
     * fetchConversations and createConversation.
     */
    suspend fun checkOrSubscribe()

    suspend fun deregisterDeviceForPushNotifications(): KusResult<Boolean>

    suspend fun fetchActiveChannelList(): KusResult<List<String>>

    /**
     * Both the KusResult and its absence are possible, so a caller checks for null before looking
     * at success or error.
     */
    suspend fun fetchAllChannelList(): KusResult<List<String>>?

    suspend fun fetchMessagesWithoutDeliveryAction(channelName: String): Pair<String, List<KusChatMessage>>?

    suspend fun fetchUnreadCountMap(): Map<String, Int>?

    suspend fun getChatHistory(
        channelName: String,
        startTimeToken: Long?,
    ): KusResult<List<Any>>

    /**
     * Returns each channel name mapped to its last-read timetoken. KusChatProvider.getTimeTokenMap
     * passes its list through unchanged.
     */
    suspend fun getLastReadTimestamp(channelNames: List<String>): Map<String, Long>?

    suspend fun initAndSubscribe(): Boolean

    suspend fun markAsDelivered(messageTimeToken: Long, channelName: String)

    suspend fun registerDeviceToken(deviceToken: String): KusResult<Boolean>

    fun resetPubnub()

    /**
     * Not suspending. KusChatProvider forwards presence events straight to it.
     */
    fun sendPresenceActivity(presence: KusPresenceEvent)

    suspend fun sendTypingStatus(
        typingStatus: KusTypingStatus,
        channelName: String
    ): KusResult<Boolean>

    suspend fun storeReadReceipt(channelName: String): KusResult<Boolean>

    fun subscribeChannel(name: String)

    fun unsubscribeChannel(name: String)
}

