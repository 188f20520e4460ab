/*
 * Sends a chat message with optional attachments. The input is checked, the message is posted with
 * its attachment ids, and the response is filled in by transformMessage for the conversation. HTTP
 * 423 is reported as KusConversationClosedException; other failures come back as KusResult.Error
 * with the original exception.
 */
package com.kustomer.core.repository.chat

import com.kustomer.core.exception.KusApplicationException
import com.kustomer.core.exception.KusConversationClosedException
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatAttachment
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.utils.log.KusLog
import retrofit2.HttpException

internal suspend fun KusChatMessageRepositoryImpl.sendMessageWithAttachment(
    message: String?,
    attachments: List<KusChatAttachment>?,
    payload: String?,
    lastDeflectionData: KusKbLastDeflectionData?,
    conversationId: String,
    initialMessages: List<String>?,
): KusResult<KusChatMessage> {
    return try {
        // Blank text such as "  " with a null or empty attachment list is rejected before anything
        // is posted.
        if (message.isNullOrBlank() && attachments.isNullOrEmpty()) {
            throw KusApplicationException("Error sending chat message. Message and Attachment are both null")
        }

        val kusChatMessage =
            postMessage(
                message.orEmpty(),
                payload,
                lastDeflectionData,
                attachments?.map { it.id }.orEmpty(),
                conversationId,
                initialMessages,
            )
        transformMessage(conversationId, kusChatMessage)
    } catch (e: HttpException) {
        if (e.code() == 423) {
            KusLog.kusLogError("Error while posting message, conversation is already closed", e)
            KusResult.Error(
                KusConversationClosedException(
                    "Error while posting message, conversation is already closed",
                ),
            )
        } else {
            KusLog.kusLogError("Error while sending message", e)
            return KusResult.Error(e)
        }
    } catch (e: Exception) {
        KusLog.kusLogError("Error while sending message", e)
        KusResult.Error(e)
    }
}
