/*
 * Every suspending call wraps its outcome in KusResult, so failures come back as values rather
 * than thrown exceptions. clear is the only member that neither suspends nor returns a result.
 */
package com.kustomer.core.repository.chat

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusAssistant
import com.kustomer.core.models.chat.KusChatAttachment
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusMessageAction

/**
 * The chat assistant: fetches it and posts the customer's messages to it.
 */
interface KusAssistantRepository {
    fun clear()

    suspend fun fetchAssistant(assistantId: String, dialogId: String?): KusResult<KusAssistant>

    suspend fun getAssistant(assistantId: String): KusResult<KusAssistant>

    /**
     * The body must not be null here, while messageAction, lastDeflectionData and attachments may
     * be null.
     */
    suspend fun postAssistantMessage(
        body: String,
        messageAction: KusMessageAction?,
        conversationId: String,
        assistantId: String,
        isInitialMessage: Boolean,
        lastDeflectionData: KusKbLastDeflectionData?,
        attachments: List<KusChatAttachment>?,
    ): KusResult<KusChatMessage>

    /**
     * The deflection data may be null; success or failure comes back as a KusResult of Boolean.
     */
    suspend fun putAssistantKbDeflections(
        conversationId: String,
        lastDeflectionData: KusKbLastDeflectionData?,
    ): KusResult<Boolean>
}
