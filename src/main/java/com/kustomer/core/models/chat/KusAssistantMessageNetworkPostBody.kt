package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * Body that sends a customer message to the assistant. The assistant's id, dialog, node and
 * initial messages go only with the first message of a conversation.
 */
@JsonClass(generateAdapter = true)
data class KusAssistantMessageNetworkPostBody(
    val assistant: String?,
    val assistantDialog: String?,
    val assistantNode: String?,
    val initialMessages: List<Any>?,
    val conversationId: String,
    val body: String,
    val lastDeflectionData: KusKbLastDeflectionData?,
    val actionValue: String?,
    val attachmentIds: List<String>?,
)
