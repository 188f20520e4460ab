package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * Body that sends a customer message to a conversation, with its attachments and, on the first
 * message, the agent messages shown before it.
 */
@JsonClass(generateAdapter = true)
data class KusChatMessageNetworkPostBody(
    val conversationId: String,
    val body: String,
    val payload: String?,
    val lastDeflectionData: KusKbLastDeflectionData?,
    val attachmentIds: List<String>,
    val initialAgentMessages: List<KusInitialAgentMessage>?,
)

/** An agent message shown before the customer's first message. */
@JsonClass(generateAdapter = true)
data class KusInitialAgentMessage(val meta: KusInitialMessageMeta)

@JsonClass(generateAdapter = true)
data class KusInitialMessageMeta(val agentMessageTemplate: KusInitialMessageTemplate)

@JsonClass(generateAdapter = true)
data class KusInitialMessageTemplate(val body: String)
