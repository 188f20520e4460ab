package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * A chat conversation of the customer. channelInfo names the PubNub channels its messages go
 * through.
 */
@JsonClass(generateAdapter = true)
data class KusConversation(
    val id: String,
    var lastMessageAt: Long? = null,
    var unreadMessageCount: Int = 0,
    val isConversationClosed: Boolean = false,
    val isConversationDeleted: Boolean = false,
    var mergedTo: String? = null,
    val channelInfo: KusChannelInfo = KusChannelInfo(),
    var users: Set<KusUser>? = null,
    var satisfaction: KusSatisfaction? = null,
    /** Told by PubNub events, not read from the server. */
    @Transient var preview: KusConversationPreview? = null,
    var deleted: Boolean = false,
) {
    /** A conversation that was opened but has no message yet. */
    fun isDraftConversation(): Boolean = lastMessageAt == null
}

@JsonClass(generateAdapter = true)
data class KusChannelInfo(val data: KusChannelInfoData = KusChannelInfoData())

@JsonClass(generateAdapter = true)
data class KusChannelInfoData(val channels: List<KusChannel> = emptyList())

/** One PubNub channel; type is a [KusChannelType] value. */
@JsonClass(generateAdapter = true)
data class KusChannel(val type: String? = null, val name: String? = null)
