package com.kustomer.core.repository.chat

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusConversation

/**
 * The customer's conversations as the SDK knows them, with the unread count of each.
 */
interface KusConversationRepository {
    suspend fun getConversation(conversationId: String): KusResult<KusConversation>

    /** Completes [conversation] as it came from PubNub with what the SDK keeps about it. */
    suspend fun transformConversation(conversation: KusConversation): KusConversation

    suspend fun addOrReplace(conversation: KusConversation)

    suspend fun markConversationDeleted(conversation: KusConversation)

    suspend fun markConversationEnded(conversation: KusConversation)

    /** Raises the unread count of the conversation by one and returns the new count. */
    suspend fun incrementUnreadCountInMap(conversationId: String): Int

    suspend fun reopenConversation(conversationId: String): KusResult<KusConversation>
}
