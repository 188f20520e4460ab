package com.kustomer.ui.model

import com.kustomer.core.models.chat.KusChatAttachment
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusChatMessageDirection
import com.kustomer.core.models.chat.KusUser

/**
 * One shown part of a chat message: a run of text, one image link or one attachment. Its id is
 * the message id followed by the part number.
 */
data class KusSplitChatMessage(
    val id: String = "",
    val body: String?,
    val direction: KusChatMessageDirection?,
    val createdAt: Long?,
    val sentByUser: KusUser?,
    val timetoken: Long? = null,
    val imageLink: String? = null,
    val attachment: KusChatAttachment? = null,
)

/** A part of this message; direction, createdAt and timetoken are the message's own. */
fun KusChatMessage.asSplitMessage(
    id: String = this.id,
    body: String? = this.body,
    attachment: KusChatAttachment? = null,
    imageLink: String? = null,
    sentByUser: KusUser? = this.sentByUser,
): KusSplitChatMessage =
    KusSplitChatMessage(
        id = id,
        body = body,
        direction = direction,
        createdAt = createdAt,
        sentByUser = sentByUser,
        timetoken = pubnubTimetoken,
        imageLink = imageLink,
        attachment = attachment,
    )

/** The id of the chat message [splitMessage] is a part of: its id without the "_<part>" ending. */
fun splitMessageIDtoChatMessageID(splitMessage: KusSplitChatMessage): String =
    splitMessage.id.substringBeforeLast("_")
