/*
 * Loads a conversation's chat history. The conversation record is fetched first to find its
 * conversation-type channel. That channel's name is used to pull pubnub history from the optional
 * start time token, and a successful history is passed with the conversation id to
 * sortAndReturnMessages. Failures come back as KusResult.Error rather than being thrown.
 */
package com.kustomer.core.repository.chat

import com.kustomer.core.exception.KusApplicationException
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChannelType
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.utils.log.KusLog

internal suspend fun KusChatMessageRepositoryImpl.fetchChatMessages(
    conversationId: String,
    startTimeToken: Long?,
): KusResult<List<Any>> {
    return try {
        KusLog.kusLogDebug("Fetching Chat Messages for conversation id $conversationId")

        val conversationRes = conversationRepository.getConversation(conversationId)
        if (conversationRes is KusResult.Success) {
            val conversation = conversationRes.data
            val appChannel =
                conversation.channelInfo.data.channels.firstOrNull { it.type == KusChannelType.CONVERSATION.value }

            val channelName = appChannel?.name
                ?: return KusResult.Error(
                    KusApplicationException("Error while fetching chat messages. Channel name not found in pubnub"),
                )
            val chatMessagesRes = pubnubService.getChatHistory(
                channelName,
                startTimeToken,
            )
            return if (chatMessagesRes is KusResult.Success) {
                sortAndReturnMessages(chatMessagesRes.data, conversationId)
            } else {
                // History failures are passed through unchanged.
                chatMessagesRes
            }
        } else {
            KusLog.kusLogError("Error while fetching chat messages. Conversation with id $conversationId not found")
        }
        // Reached only when the conversation lookup did not succeed, because every path in the
        // success branch returns; this error replaces the lookup's own.
        KusResult.Error(KusApplicationException("Error while fetching chat messages. Conversation with id $conversationId not found"))
    } catch (e: Exception) {
        KusLog.kusLogError("Error while fetching chat messages", e)
        KusResult.Error(e)
    }
}
