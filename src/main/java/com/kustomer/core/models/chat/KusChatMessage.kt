package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * One message of a conversation. sentByUser, attachments and conversationId are filled in after
 * parsing, from the sender id, the attachment ids and the conversation the message was read from.
 */
@JsonClass(generateAdapter = true)
data class KusChatMessage(
    val id: String,
    val body: String? = null,
    val direction: KusChatMessageDirection? = null,
    val directionType: String? = null,
    val createdAt: Long? = null,
    val importedAt: Long? = null,
    val sentAt: Long? = null,
    /** The conversation's last_message text, for a conversation whose history has no messages. */
    val lastMessage: Any? = null,
    val sentById: String? = null,
    val attachmentIds: List<String>? = null,
    var conversationId: String? = null,
) {
    @Transient
    internal var template: KusMessageTemplate? = null

    @Transient
    var sentByUser: KusUser? = null

    @Transient
    var attachments: List<KusChatAttachment>? = null

    /** The PubNub timetoken the message arrived with, when it came through PubNub. */
    @Transient
    var pubnubTimetoken: Long? = null

    /** The organisation's message templates, when a page of history brings them. */
    @Transient
    var messagingTemplates: Any? = null

    /** When the message came through PubNub, in milliseconds as createdAt counts them. */
    val timetoken: Long? get() = pubnubTimetoken?.let { it / 10000 }
}
