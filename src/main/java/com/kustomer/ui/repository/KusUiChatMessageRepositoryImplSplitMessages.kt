/*
 * Splits a chat message into an ordered list of display parts. A template message becomes one
 * part; otherwise the trimmed body is cut at each imageRegex match into alternating text and image
 * parts, and each attachment is added after them. One counter numbers every part in order, so
 * attachment ids continue the numbering used by the body parts.
 */
package com.kustomer.ui.repository

import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.ui.model.KusSplitChatMessage
import com.kustomer.ui.model.asSplitMessage

/**
 * This helper function breaks down a given [chatMessage] into a list of [KusSplitChatMessage] instances.
 * A template message yields a single entry; otherwise the message body is split into text and image
 * parts and any attachments are appended.
 */
internal suspend fun KusUiChatMessageRepositoryImpl.splitMessages(chatMessage: KusChatMessage): List<KusSplitChatMessage> {
    val splittedMessages = mutableListOf<KusSplitChatMessage>()
    // Post-incremented for each added part, giving indices 0, 1, 2 in order.
    var splitCount = 0
    val template = chatMessage.template
    if (template != null) {
        splittedMessages.add(getSplitMessage(chatMessage, template.messageBody, splitCount))
        // Returns early, so a template message never gets its attachments added.
        return splittedMessages
    } else {
        with(chatMessage.body?.trim()) {
            if (!this.isNullOrBlank()) {
                var lastIndex = 0
                imageRegex.findAll(this).toList().forEach {
                    // Adds text before this match only if there is some, e.g. a match at 3..9 with
                    // lastIndex 0 yields text from 0 until 3.
                    if (it.range.first > lastIndex) {
                        // A null substring adds no part and uses no index.
                        getSubstring(this, lastIndex, it.range.first)?.let { substring ->
                            splittedMessages.add(getSplitMessage(chatMessage, substring, splitCount++))
                        }
                    }
                    val imageSubString = getImageSubstring(it.value)
                    imageSubString?.let { imageUrl ->
                        splittedMessages.add(getSplitMessage(chatMessage, imageUrl, splitCount++, imageUrl))
                    }
                    // The match range is inclusive, so the next text starts one past its end, here
                    // at 10.
                    lastIndex = it.range.last + 1
                }
                // Adds text after the last match, or the whole body if nothing matched.
                if (lastIndex < this.length) {
                    getSubstring(this, lastIndex, this.length)?.let { substring ->
                        splittedMessages.add(getSplitMessage(chatMessage, substring, splitCount++))
                    }
                }
            }
        }
    }
    chatMessage.attachments?.forEach { attachment ->
        with(chatMessage) {
            splittedMessages.add(
                asSplitMessage(
                    "$id:${splitCount++}",
                    null,
                    attachment,
                    sentByUser = sentByUser
                )
            )
        }
    }
    return splittedMessages
}
