/*
 * Declares what the chat screen needs from its message store, as suspend calls and LiveData
 * sources. KusChatViewModel first calls setCurrentConversationFromId when isValidConversationId
 * accepts its id, and clear otherwise. It then reads the current conversation, the message rows
 * and the agent's typing from the returned LiveData. A message goes through
 * sendMessageWithAttachment once a conversation exists, or else through createConversation.
 * Results come back as KusResult, and the view model turns their Error cases into error events.
 */
package com.kustomer.ui.repository

import androidx.lifecycle.LiveData
import com.kustomer.core.models.KusInitialMessage
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusMessageAction
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusTypingIndicator
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.models.chat.KusUser
import com.kustomer.ui.model.KusSplitChatMessage

/**
 * The chat screen's messages: the current conversation, its messages, typing and satisfaction.
 */
internal interface KusUiChatMessageRepository {
    suspend fun addOrIgnoreChatMessage(
        conversationId: String,
        chatMessage: KusChatMessage
    ): Boolean

    /**
     * KusChatViewModel calls this in place of setCurrentConversationFromId when the id it was
     * given is not a valid conversation id.
     */
    fun clear()

    /**
     * KusChatViewModel passes only the message text, and only if it is not blank. It also passes
     * the attachments and the chat settings' initial messages, with null for the title, action,
     * deflection data and attributes.
     */
    suspend fun createConversation(
        title: String?,
        messages: List<String?>?,
        attachments: List<KusUploadAttachment?>?,
        messageAction: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attributes: Map<String?, Any>?,
        initialMessages: List<KusInitialMessage>?
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>>

    suspend fun fetchChatMessages(conversationId: String, isRefreshing: Boolean)

    suspend fun fetchCurrentConversation(conversationId: String): KusResult<KusConversation>

    fun getCurrentConversationLiveData(): LiveData<KusResult<KusConversation>>

    suspend fun getInitialMessages(): List<KusSplitChatMessage>

    suspend fun getOrgAsUser(): KusUser?

    fun isValidConversationId(id: String): Boolean

    /**
     * KusChatViewModel.markRead passes the conversation id and the name of its first
     * CONVERSATION-type channel, which is null when there is none. It always passes false for
     * viewWasHidden.
     */
    suspend fun markNewMessagesRead(
        conversationId: String?,
        conversationChannelName: String?,
        viewWasHidden: Boolean
    )

    fun observeAgentTypingIndicator(conversationId: String): LiveData<KusTypingIndicator>

    /**
     * The list holds the rows that the chat adapter draws: KusSplitChatMessage parts and
     * KusSatisfaction forms. KusChatViewModel lays its own recorded ratings over the satisfaction
     * items.
     */
    suspend fun observeChatMessages(conversationId: String): LiveData<KusResult<List<Any>>>

    fun onCustomerDeleted()

    fun onConversationMerged(
        source: KusConversation,
        target: KusConversation
    )

    suspend fun onSatisfactionReceived(
        conversationId: String,
        satisfaction: KusSatisfaction
    ): Boolean

    suspend fun sendMessageWithAttachment(
        message: String?,
        messageAction: KusMessageAction?,
        attachments: List<KusUploadAttachment?>?,
        conversationId: String,
        lastDeflectionData: KusKbLastDeflectionData?
    ): KusResult<KusChatMessage>

    /**
     * Called from the view model's init only for an id that isValidConversationId accepts.
     */
    suspend fun setCurrentConversationFromId(conversationId: String)

    /**
     * The shown form sends whole ratings of 1 or more. On Success, the view model records the
     * returned rating, or the sent one when the returned rating is null.
     */
    suspend fun submitSatisfactionRating(
        conversationSatisfactionId: String,
        rating: Int,
        conversationId: String
    ): KusResult<KusSatisfaction>

    fun updateAgentTyping(conversationId: String, typingIndicator: KusTypingIndicator)

    suspend fun updateIfCurrentConversation(conversation: KusConversation)
}

