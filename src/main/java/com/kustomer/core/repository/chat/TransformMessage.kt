/*
 * Fills in a message in place with its agent sender, attachment details and conversation id,
 * returning that same object in KusResult.Success.
 */
package com.kustomer.core.repository.chat

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.utils.log.KusLog

internal suspend fun KusChatMessageRepositoryImpl.transformMessage(
    conversationId: String,
    chatMessage: KusChatMessage,
): KusResult<KusChatMessage> {
    return try {
        chatMessage.sentByUser = getSentByUser(chatMessage)
        chatMessage.attachments =
            chatMessage.attachmentIds?.mapNotNull {
                fetchAttachmentDetails(
                    chatMessage.id,
                    it,
                )
            }

        chatMessage.conversationId = conversationId

        KusResult.Success(chatMessage)
    } catch (e: Exception) {
        // A failure partway through can leave the message partly updated.
        KusLog.kusLogError("Error while fetching other details for chat message", e)
        KusResult.Error(e)
    }
}
