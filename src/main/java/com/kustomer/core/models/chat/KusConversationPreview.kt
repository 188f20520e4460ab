package com.kustomer.core.models.chat

/**
 * What the conversation list shows for a conversation's latest message.
 */
sealed class KusConversationPreview

/** The latest message's text. */
data class TextPreview(val text: String) : KusConversationPreview()

/** The latest message carried attachments, sent in [direction]. */
data class AttachmentPreview(val direction: KusChatMessageDirection?) : KusConversationPreview()
