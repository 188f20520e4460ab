/*
 * Each suspending call except markNewAgentMessagesDelivered reports through KusResult, and clear
 * neither suspends nor returns a value. Attachments are uploaded first: KusChatProvider passes the
 * KusChatAttachment list from uploadAttachments to sendMessageWithAttachment.
 */
package com.kustomer.core.repository.chat

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatAttachment
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusTypingStatus
import com.kustomer.core.models.chat.KusUploadAttachment

/**
 * The messages of the customer's conversations: history pages, sending with attachments, typing
 * status and delivery receipts.
 */
interface KusChatMessageRepository {
    suspend fun uploadAttachments(attachments: List<KusUploadAttachment>?): KusResult<MutableList<KusChatAttachment>>

    suspend fun transformMessage(conversationId: String, chatMessage: KusChatMessage): KusResult<KusChatMessage>

    fun clear()

    /**
     * Pages come back as List<Any>, so callers filter them; KusChatProvider keeps only the
     * KusChatMessage items. startTimeToken may be null.
     */
    suspend fun fetchChatMessages(
        conversationId: String,
        page: Int,
        pageSize: Int,
        startTimeToken: Long?
    ): KusResult<List<Any>>

    /**
     * This call takes no page number, only a page size, and the timestamp may be null.
     */
    suspend fun fetchChatMessagesBeforeTimestamp(
        conversationId: String,
        timestamp: Long?,
        pageSize: Int
    ): KusResult<List<Any>>

    suspend fun fetchHistoricChatMessages(
        conversationId: String,
        page: Int,
        pageSize: Int
    ): KusResult<List<Any>>

    /**
     * Payload comes before attachments here. KusChatProvider passes a quick reply's displayText as
     * message and its value as payload, so an action ("Yes", "yes_1") sends message "Yes" with
     * payload "yes_1".
     */
    suspend fun sendMessageWithAttachment(
        message: String?,
        payload: String?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attachments: List<KusChatAttachment>?,
        conversationId: String,
        initialMessages: List<String>?
    ): KusResult<KusChatMessage>

    suspend fun sendTypingStatus(
        conversationId: String,
        typingStatus: KusTypingStatus
    ): KusResult<Boolean>

    suspend fun markAsDelivered(conversationId: String, messages: List<KusChatMessage>): KusResult<Boolean>

    suspend fun markNewAgentMessagesDelivered()
}
