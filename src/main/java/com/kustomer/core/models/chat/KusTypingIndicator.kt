package com.kustomer.core.models.chat

/**
 * Typing state of [userId] (resolved to [user] when known) in conversation [conversationId].
 */
data class KusTypingIndicator(
    val conversationId: String,
    val userId: String,
    val user: KusUser?,
    val status: KusTypingStatus
)
