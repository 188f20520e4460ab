package com.kustomer.core.repository.chat

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusConversationCreateNetworkPostBody
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusSatisfactionNetworkPostBody
import com.kustomer.core.network.api.KusClientChatApi
import com.kustomer.core.utils.log.KusLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Keeps the conversations read from the chat server by id; a conversation not held yet is read
 * from the server. Unread counts raised by PubNub events are kept with them.
 */
internal class KusConversationRepositoryImpl(
    private val service: KusClientChatApi,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : KusConversationRepository {

    private val lock = Mutex()
    private val conversations = mutableMapOf<String, KusConversation>()

    override suspend fun getConversation(conversationId: String): KusResult<KusConversation> =
        lock.withLock { conversations[conversationId] }?.let { KusResult.Success(it) }
            ?: fetchConversation(conversationId)

    /** Reads the conversation from the server and keeps it, replacing the one held. */
    suspend fun fetchConversation(conversationId: String): KusResult<KusConversation> =
        withContext(ioDispatcher) {
            try {
                val conversation = service.getConversationById(conversationId)
                addOrReplace(conversation)
                KusResult.Success(conversation)
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while fetching conversation $conversationId", exception)
                KusResult.Error(exception)
            }
        }

    /** Reads one page of the customer's conversations of [brandId] and keeps them. */
    suspend fun fetchConversations(page: Int, pageSize: Int, brandId: String?): KusResult<List<KusConversation>> =
        withContext(ioDispatcher) {
            try {
                val fetched = service.getAllConversations(page = page, pageSize = pageSize, brandId = brandId)
                fetched.forEach { addOrReplace(it) }
                KusResult.Success(fetched)
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while fetching conversations", exception)
                KusResult.Error(exception)
            }
        }

    /** Opens a new conversation with [title] and the custom [attributes] on the server and keeps it. */
    suspend fun createConversation(title: String?, attributes: Map<String, Any>?): KusResult<KusConversation> =
        withContext(ioDispatcher) {
            try {
                val conversation = service.createConversation(KusConversationCreateNetworkPostBody(title, attributes))
                addOrReplace(conversation)
                KusResult.Success(conversation)
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while creating a conversation", exception)
                KusResult.Error(exception)
            }
        }

    /** Tells the server that the customer has read [messageIds]; the conversation has no unread message then. */
    suspend fun markRead(conversationId: String, messageIds: List<String>) {
        withContext(ioDispatcher) {
            try {
                service.markAsRead(conversationId, messageIds.joinToString(","))
                lock.withLock { conversations[conversationId]?.unreadMessageCount = 0 }
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while marking messages read", exception)
            }
        }
    }

    /** Sends the customer's rating of the satisfaction form [satisfactionId]; the answer is the rated form. */
    suspend fun submitSatisfactionForm(
        satisfactionId: String,
        postBody: KusSatisfactionNetworkPostBody,
    ): KusResult<KusSatisfaction> =
        withContext(ioDispatcher) {
            try {
                KusResult.Success(service.submitSatisfactionForm(satisfactionId, postBody))
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while submitting satisfaction", exception)
                KusResult.Error(exception)
            }
        }

    /** Keeps what PubNub does not send (users, preview, unread count) from the conversation held. */
    override suspend fun transformConversation(conversation: KusConversation): KusConversation {
        val held = lock.withLock { conversations[conversation.id] } ?: return conversation
        if (conversation.users == null) conversation.users = held.users
        if (conversation.preview == null) conversation.preview = held.preview
        if (conversation.satisfaction == null) conversation.satisfaction = held.satisfaction
        conversation.unreadMessageCount = maxOf(conversation.unreadMessageCount, held.unreadMessageCount)
        return conversation
    }

    override suspend fun addOrReplace(conversation: KusConversation) {
        lock.withLock { conversations[conversation.id] = conversation }
    }

    override suspend fun markConversationDeleted(conversation: KusConversation) {
        lock.withLock { conversations.remove(conversation.id) }
    }

    override suspend fun markConversationEnded(conversation: KusConversation) {
        lock.withLock { conversations[conversation.id] = conversation.copy(isConversationClosed = true) }
    }

    override suspend fun incrementUnreadCountInMap(conversationId: String): Int = lock.withLock {
        val conversation = conversations[conversationId] ?: return@withLock 1
        conversation.unreadMessageCount += 1
        conversation.unreadMessageCount
    }

    /** A conversation reopened on the server is read again, so its closed state is the server's. */
    override suspend fun reopenConversation(conversationId: String): KusResult<KusConversation> =
        fetchConversation(conversationId)
}
