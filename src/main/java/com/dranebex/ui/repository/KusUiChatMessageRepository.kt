package com.dranebex.ui.repository

import androidx.lifecycle.LiveData
import com.dranebex.core.models.KusInitialMessage
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusChatMessage
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusKbLastDeflectionData
import com.dranebex.core.models.chat.KusMessageAction
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.chat.KusTypingIndicator
import com.dranebex.core.models.chat.KusUploadAttachment
import com.dranebex.core.models.chat.KusUser
import com.dranebex.ui.model.KusSplitChatMessage

/**
 * The chat screen's messages: the current conversation, its messages, typing and satisfaction.
 */
internal interface KusUiChatMessageRepository {
    suspend fun addOrIgnoreChatMessage(
        conversationId: String,
        chatMessage: KusChatMessage
    ): Boolean

    fun clear()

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

    suspend fun markNewMessagesRead(
        conversationId: String?,
        conversationChannelName: String?,
        viewWasHidden: Boolean
    )

    fun observeAgentTypingIndicator(conversationId: String): LiveData<KusTypingIndicator>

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

    suspend fun setCurrentConversationFromId(conversationId: String)

    suspend fun submitSatisfactionRating(
        conversationSatisfactionId: String,
        rating: Int,
        conversationId: String
    ): KusResult<KusSatisfaction>

    fun updateAgentTyping(conversationId: String, typingIndicator: KusTypingIndicator)

    suspend fun updateIfCurrentConversation(conversation: KusConversation)
}

